/*
 * Dismisses the picker first, then starts the gallery. The chosen image returns through the
 * activity's result with request code 2, which keeps it apart from the camera's 1.
 */
package com.garterex;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Lets the system gallery pick one image (request 2). */
class GalleryPickListener implements View.OnClickListener {
    private final GetSystemData activity;

    GalleryPickListener(GetSystemData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
