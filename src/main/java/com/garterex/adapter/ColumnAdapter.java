package com.garterex.adapter;

import android.content.Context;

import java.util.List;

/** A column's episodes, shown as news rows. */
public class ColumnAdapter extends HeadItemsAdpter {

    public ColumnAdapter(Context context, List items) {
        super(context, items);
    }
}
