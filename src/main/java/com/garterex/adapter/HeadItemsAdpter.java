/*
 * Base list adapter over a raw List, drawing each NewsItem into a news_item row with its title,
 * intro, date and an optional image. Subclasses keep the items field and the count and lookup
 * methods. They may override getView to cast items to their own types and draw other layouts.
 */
package com.garterex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.desktop.BaseApplication;

import java.util.List;

/** The news list's rows: image, title, intro and date of each NewsItem; the other lists build on its items. */
public class HeadItemsAdpter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Untyped so subclasses can hold other element types; each getView casts to the type it
     * expects.
     */
    protected List items;

    public HeadItemsAdpter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged before the list redraws.
     */
    public void setData(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = inflater.inflate(R.layout.news_item, parent, false);
        // The intro line falls back to the comment when the intro is null, which is how comment
        // entries show their text.
        NewsItem item = (NewsItem) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.item_intro)).setText(item.getIntro() != null ? item.getIntro() : item.getComment());
        ((TextView) view.findViewById(R.id.item_date)).setText(item.getDate());
        ImageView image = (ImageView) view.findViewById(R.id.item_image);
        // Both branches set the visibility because a recycled row may still carry the other state;
        // a null or "" image hides the view.
        if (item.getImage() != null && !item.getImage().equals("")) {
            image.setVisibility(View.VISIBLE);
            BaseApplication.bitmapUtils.display(image, item.getImage());
        } else {
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
