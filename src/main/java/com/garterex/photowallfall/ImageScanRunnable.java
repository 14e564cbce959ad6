/*
 * Background job for LoadGallery. It queries MediaStore for each image's file path, newest
 * modified first, and groups the paths in gallery.folderMap by the name of the parent folder. It
 * then publishes the map as LoadGallery.imageFolders and sends message 1 to the gallery's
 * uiHandler.
 */
package com.garterex.photowallfall;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the device's images from MediaStore into the gallery's folder map, then tells its handler. */
class ImageScanRunnable implements Runnable {
    private final LoadGallery gallery;

    ImageScanRunnable(LoadGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        Cursor cursor = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path == null) continue;
            // Grouping is by folder name alone, so same-named folders in different places share
            // one entry.
            String folder = new File(path).getParentFile().getName();
            // Query order is kept within each list, so a folder's first path is its most recently
            // modified image.
            if (!gallery.folderMap.containsKey(folder)) gallery.folderMap.put(folder, new ArrayList<String>());
            ((List) gallery.folderMap.get(folder)).add(path);
        }
        if (cursor != null) cursor.close();
        LoadGallery.imageFolders = gallery.folderMap;
        gallery.uiHandler.sendEmptyMessage(1);
    }
}
