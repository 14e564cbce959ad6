/*
 * Grid adapter over ImageFolder entries, built on HeadItemsAdpter's items list. Each cell shows
 * the folder's name with its image count and a 200×200 thumbnail of its first image.
 */
package com.garterex.photowallfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.adapter.HeadItemsAdpter;
import com.garterex.util.BitmapUtil;

import java.util.List;

/** The image folders: first image, name and count. */
public class FolderAdapter extends HeadItemsAdpter {
    private final Context context;

    public FolderAdapter(Context context, List folders) {
        super(context, folders);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused; only a null view is inflated.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.column_cell, parent, false);
        // The list must hold ImageFolder objects, or this cast throws.
        ImageFolder folder = (ImageFolder) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(folder.getName() + " (" + folder.getCount() + ")");
        ((ImageView) view.findViewById(R.id.item_image)).setImageBitmap(BitmapUtil.loadBitmap(folder.getFirstImagePath(), 200, 200));
        return view;
    }
}
