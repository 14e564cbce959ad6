/*
 * Shows each favorite's title in a collect_item row, with a remove button that is visible only in
 * edit mode. Removing takes the item out of the list at once, marks it as not a favorite, and
 * sends a favordel request for the stored uid. Only a reply with what 0 is acted on, and it shows
 * a network-error toast. The local removal doesn't wait for the request, so the row is already
 * gone when that toast appears.
 */
package com.garterex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garterex.BackendRequest;
import com.garterex.EmptyStateListener;
import com.garterex.R;

import java.util.ArrayList;

/**
 * The user's favorites. In edit mode each row shows a remove button, which drops the favorite
 * here and on the backend; the listener is told when none is left.
 */
public class CollectAdapter extends HeadItemsAdpter {
    private final Context context;
    private boolean editMode;
    private EmptyStateListener emptyStateListener;
    /**
     * Created together with the adapter, so it posts to the looper of the thread that builds the
     * adapter.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    };

    public CollectAdapter(Context context, ArrayList items) {
        super(context, items);
        this.context = context;
    }

    public void setEmptyStateListener(EmptyStateListener listener) {
        emptyStateListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws so every visible row shows or hides its remove button.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so the visibility and the click listener are set on every call, not
        // only when a row is inflated.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false);
        final NewsItem item = (NewsItem) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
        View remove = view.findViewById(R.id.item_delete);
        remove.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listener captures this row's item, so a recycled row removes the item it now shows.
        remove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                remove(item);
            }
        });
        return view;
    }

    private void remove(NewsItem item) {
        // With no stored uid, the request goes out with uid "0".
        String uid = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "0");
        new BackendRequest(String.format("http://api.portal.example/index.php?controller=m&action=favordel&pid=8&uid=%s&id=%s",
                uid, item.getId()), handler, 1, 0).start();
        // Marks the item object itself, so anything else holding the same NewsItem also sees it as
        // not a favorite.
        item.setIsFavor("0");
        items.remove(item);
        notifyDataSetChanged();
        // The empty state fires only when a removal empties the list and a listener has been set.
        if (items.isEmpty() && emptyStateListener != null) emptyStateListener.showEmptyState();
    }
}
