package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Saves a fetched photo to the gallery (1) or tells that the download failed (0). */
class PhotoHandler extends Handler {
    private final ReviewPhoto activity;

    PhotoHandler(ReviewPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean saved = msg.what == 1 && activity.saveToGallery();
        Toast.makeText(activity, saved ? R.string.save_success : R.string.save_fail, Toast.LENGTH_SHORT).show();
    }
}
