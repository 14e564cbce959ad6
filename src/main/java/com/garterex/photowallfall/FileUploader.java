/*
 * A broadcast receiver bound to one LoadGallery. On any broadcast it hands the "intentdata" extra
 * back as the gallery's RESULT_OK result and finishes the gallery.
 */
package com.garterex.photowallfall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Takes the paths selected in ShowImageActivity back as the gallery's result ("intentdata"). */
public class FileUploader extends BroadcastReceiver {
    private final LoadGallery gallery;

    public FileUploader(LoadGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is passed on unchanged, under the same key.
        gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("intentdata", intent.getSerializableExtra("intentdata")));
        gallery.finish();
    }
}
