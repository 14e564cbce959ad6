/*
 * Sends a tapped news row to the next screen according to the channel's mode: the row's NewsItem
 * goes as an extra to either the player or the detail screen, started from the channel's context.
 */
package com.garterex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garterex.adapter.NewsItem;

/** A tapped news row opens its detail; in area mode the row is a video and plays. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final InformationChildren channel;

    ItemClickListener(InformationChildren channel) {
        this.channel = channel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a NewsItem, including a null item, open nothing.
        if (!(item instanceof NewsItem)) return;
        Intent intent;
        if (channel.areaMode) {
            intent = new Intent(channel.context, MainPlayer.class).putExtra("data", (NewsItem) item);
        } else {
            intent = new Intent(channel.context, ShowInforDetailActivity.class).putExtra("intentdata", (NewsItem) item)
                    .putExtra("titleName", channel.titleName);
        }
        channel.context.startActivity(intent);
    }
}
