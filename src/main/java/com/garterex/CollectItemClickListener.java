/*
 * Reads the tapped row from the adapter. When that row is a NewsItem, it starts the detail screen
 * with the item under intentdata and its title as titleName.
 */
package com.garterex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garterex.adapter.NewsItem;

/** Opens the tapped news in the detail screen; used by the favorites and the comments. */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
    private final android.app.Activity activity;

    CollectItemClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows of another type, or null, fail the instanceof check and are ignored.
        if (item instanceof NewsItem) {
            activity.startActivity(new Intent(activity, ShowInforDetailActivity.class).putExtra("intentdata", (NewsItem) item)
                    .putExtra("titleName", ((NewsItem) item).getTitle()));
        }
    }
}
