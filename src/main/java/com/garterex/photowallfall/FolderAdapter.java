package com.garterex.photowallfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.util.BitmapUtil;

import java.util.List;

/** The image folders: first image, name and count. */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List folders;

    public FolderAdapter(Context context, List folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.column_cell, parent, false);
        ImageFolder folder = (ImageFolder) folders.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(folder.getName() + " (" + folder.getCount() + ")");
        ((ImageView) view.findViewById(R.id.item_image)).setImageBitmap(BitmapUtil.loadBitmap(folder.getFirstImagePath(), 200, 200));
        return view;
    }
}
