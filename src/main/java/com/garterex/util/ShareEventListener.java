package com.garterex.util;

/** Told how uploads go: progress (requestCode: files still to send), an HTTP error, a failure. */
public interface ShareEventListener {
    void onUploadProgress(String methodName, int requestCode, String requestForm);

    void onUploadError(String methodName, int errorCode);

    void onUploadFailed(String methodName, int errorCode);
}
