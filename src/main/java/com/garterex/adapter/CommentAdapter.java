/*
 * Lets the base class build a full news row for each entry, then overwrites two of its texts.
 */
package com.garterex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterex.R;

import java.util.List;

/** The user's comments: the comment, the news it is on, and its date. */
public class CommentAdapter extends HeadItemsAdpter {

    public CommentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        // The title line gets the comment text and the intro line gets the news title, replacing
        // what the base set; the date and image stay as the base drew them.
        NewsItem item = (NewsItem) getItem(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getComment());
        ((TextView) view.findViewById(R.id.item_intro)).setText(item.getTitle());
        return view;
    }
}
