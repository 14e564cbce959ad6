/*
 * Draws each HistoryItem in a news_item row, with its content as the title, its status as a label
 * from the tip_states array, and no image.
 */
package com.garterex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterex.HistoryItem;
import com.garterex.R;

import java.util.List;

/** The user's tips with their review status. */
public class HistoryAdapter extends HeadItemsAdpter {
    private final Context context;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        super(context, items);
        this.context = context;
    }

    public HistoryItem getHistoryItem(int index) {
        return (HistoryItem) items.get(index);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        HistoryItem item = (HistoryItem) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.content);
        // The array is read on each draw. The status is clamped into its range, so with three
        // labels a status of -1 shows label 0 and a status of 7 shows label 2.
        String[] states = context.getResources().getStringArray(R.array.tip_states);
        ((TextView) view.findViewById(R.id.item_intro)).setText(states[Math.max(0, Math.min(item.status, states.length - 1))]);
        // These rows never show an image.
        view.findViewById(R.id.item_image).setVisibility(View.GONE);
        return view;
    }
}
