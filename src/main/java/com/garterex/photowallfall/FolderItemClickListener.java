/*
 * Click listener for the folder grid: it maps the tapped position to a folder in the gallery's
 * folderList and starts ShowImageActivity with that folder's image paths.
 */
package com.garterex.photowallfall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/** Opens the tapped folder's images for selection. */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    private final LoadGallery gallery;

    FolderItemClickListener(LoadGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes folderList, so it must match the list the grid's adapter shows.
        ImageFolder folder = (ImageFolder) gallery.folderList.get(position);
        // folderMap is keyed by folder name. The paths are copied into a new ArrayList for the
        // "data" extra.
        gallery.startActivity(new Intent(gallery, ShowImageActivity.class)
                .putStringArrayListExtra("data", new ArrayList<String>((List) gallery.folderMap.get(folder.getName()))));
    }
}
