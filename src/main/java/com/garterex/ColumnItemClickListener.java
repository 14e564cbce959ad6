/*
 * Maps the tapped position straight into the screen's items and starts MainPlayer with that entry
 * as data.
 */
package com.garterex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garterex.adapter.NewsItem;

/** Plays the tapped episode. */
class ColumnItemClickListener implements AdapterView.OnItemClickListener {
    private final ColumnDetailActivity activity;

    ColumnItemClickListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, so the list must show the same entries in the same
        // order as items.
        activity.startActivity(new Intent(activity, MainPlayer.class).putExtra("data", (NewsItem) activity.items.get(position)));
    }
}
