/*
 * Applies a LoadItemsTask result to the channel on the main thread: it clears the loading flags,
 * then either rolls back a failed page or merges the new rows. what is 1 for success and 0 for
 * failure, arg1 is 1 to replace and 0 to append, and obj is {list rows, hot items or null}. The
 * list adapter is created with the first delivered page and only notified after that.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garterex.adapter.HeadItemsAdpter;
import com.garterex.adapter.HotImageAdapter;
import com.garterex.adapter.NewsItem;

import java.util.ArrayList;

/** Puts a loaded page into the channel: the list rows, and on a first page the hot images. */
class ItemsHandler extends Handler {
    private final InformationChildren channel;

    ItemsHandler(InformationChildren channel) {
        this.channel = channel;
    }

    @Override
    public void handleMessage(Message msg) {
        channel.loadingMore = false;
        channel.refreshing = false;
        channel.listView.refreshComplete();
        if (msg.what == 0) {
            // A failed append steps the page counter back by one, for example from 3 to 2, and
            // marks the load-more as failed; a failed replace (arg1 1) leaves the page as it is.
            if (msg.arg1 == 0) {
                channel.page--;
                channel.listView.loadMoreFailed();
            }
            // With nothing listed yet, the whole list gives way to the error layout; otherwise the
            // rows already shown stay and only a toast appears.
            if (channel.extraItems.isEmpty()) {
                channel.listView.setVisibility(View.GONE);
                channel.loadingLayout.setVisibility(View.GONE);
                channel.errorLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(channel.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        ArrayList[] result = (ArrayList[]) msg.obj;
        if (msg.arg1 == 1) channel.extraItems.clear();
        channel.extraItems.addAll(result[0]);
        // An empty page tells the list there is nothing more to load.
        channel.listView.setNoMoreData(result[0].isEmpty());
        if (channel.headItemsAdapter == null) {
            channel.headItemsAdapter = new HeadItemsAdpter(channel.context, channel.extraItems);
            channel.listView.setHeadAdapter(channel.headItemsAdapter);
        } else {
            channel.headItemsAdapter.notifyDataSetChanged();
        }
        // Hot images are rebuilt only when the task sent them and the channel has a pager; the
        // caption shows the first hot item's title, or nothing when there are no hot items.
        if (result[1] != null && channel.viewPager != null) {
            channel.items.clear();
            channel.items.addAll(result[1]);
            channel.rebuildHotImages();
            channel.hotImageAdapter = new HotImageAdapter(channel.imageViews);
            channel.viewPager.setAdapter(channel.hotImageAdapter);
            channel.hotDripText.setText(channel.items.isEmpty() ? "" : channel.items.get(0).getTitle());
        }
        channel.loadingLayout.setVisibility(View.GONE);
        channel.errorLayout.setVisibility(View.GONE);
        channel.listView.setVisibility(View.VISIBLE);
    }
}
