/*
 * Handles a choice in the desktop's pick dialog by closing the dialog and starting a picker for a
 * result, which the desktop receives under the request code.
 */
package com.garterex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.garterex.photowallfall.LoadGallery;

/** Picks images from the local gallery (request 2), or one video from the system's (request 3). */
class PickPhotoListener implements View.OnClickListener {
    private final DesktopActivity activity;
    private final String type;

    PickPhotoListener(DesktopActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        // Only the exact type "video" uses the system video picker; any other type opens
        // LoadGallery.
        if (type.equals("video")) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 3);
        } else {
            activity.startActivityForResult(new Intent(activity, LoadGallery.class), 2);
        }
    }
}
