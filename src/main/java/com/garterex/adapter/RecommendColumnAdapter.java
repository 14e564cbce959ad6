/*
 * Draws each ColumnItem into a column_cell with its name and image. It replaces getView entirely,
 * so the base class's NewsItem cast never runs on these items.
 */
package com.garterex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.desktop.BaseApplication;

import java.util.List;

/** A channel's columns: each an image with its name. */
public class RecommendColumnAdapter extends HeadItemsAdpter {
    private final Context context;

    public RecommendColumnAdapter(Context context, List items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.column_cell, parent, false);
        ColumnItem item = (ColumnItem) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getColumn());
        // Unlike in the base row, the image is always loaded, with no check for a null or empty
        // source.
        BaseApplication.bitmapUtils.display((ImageView) view.findViewById(R.id.item_image), item.getImage());
        return view;
    }
}
