/*
 * Dismisses the pick dialog, then starts the system camera for a result.
 */
package com.garterex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Takes a photo (request 1) or records a video (request 3) with the camera. */
class TakePhotoListener implements View.OnClickListener {
    private final DesktopActivity activity;
    private final String type;

    TakePhotoListener(DesktopActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        // Only the exact string "video" picks video capture; any other type takes a picture. The
        // request code, 3 or 1, tells the activity's result handler which one it was.
        boolean video = type.equals("video");
        activity.startActivityForResult(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE),
                video ? 3 : 1);
    }
}
