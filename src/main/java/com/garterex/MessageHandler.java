package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * The desktop's uploads: 1 uploads the picked paths (obj), 2 tells progress (arg1 files left, obj
 * the file sent; none left closes the dialog), 4 an HTTP error and 5 a failure, each closing it.
 */
class MessageHandler extends Handler {
    private final DesktopActivity activity;

    MessageHandler(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.fileUploader == null) activity.fileUploader = new FileUploader(activity);
                activity.uploading = true;
                activity.uploadFiles((List<String>) msg.obj);
                break;
            case 2:
                if (msg.arg1 > 0) {
                    activity.progressDialog.setMessage(activity.getString(R.string.uploading) + " " + msg.obj);
                    break;
                }
                finish(R.string.upload_success);
                break;
            case 4:
                finish(R.string.upload_error);
                break;
            case 5:
                finish(R.string.upload_fail);
                break;
            default:
                break;
        }
    }

    private void finish(int messageId) {
        activity.uploading = false;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
    }
}
