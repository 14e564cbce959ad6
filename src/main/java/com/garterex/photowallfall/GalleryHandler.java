/*
 * Runs when the image scan reports back: it dismisses the progress dialog, builds folderList from
 * folderMap, and either shows the empty layout or sets a new FolderAdapter on the grid.
 */
package com.garterex.photowallfall;

import android.os.Handler;
import android.os.Message;

/** Shows the scanned folders, or the empty layout when there are none. */
class GalleryHandler extends Handler {
    private final LoadGallery gallery;

    GalleryHandler(LoadGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message msg) {
        gallery.progressDialog.dismiss();
        gallery.folderList = gallery.buildFolderList(gallery.folderMap);
        // A null result from buildFolderList is what counts as empty here.
        gallery.showEmptyState(gallery.folderList == null);
        if (gallery.folderList != null) {
            gallery.galleryAdapter = new FolderAdapter(gallery, gallery.folderList);
            gallery.gridView.setAdapter(gallery.galleryAdapter);
        }
    }
}
