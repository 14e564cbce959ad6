/*
 * Draws each AreaAd lesson in a news_item row with its title, intro, date and image, and can empty
 * its list.
 */
package com.garterex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.desktop.BaseApplication;
import com.garterex.model.AreaAd;

import java.util.List;

/** The lessons of a course: image, title, intro and date. */
public class SkyRoomAdapter extends HeadItemsAdpter {

    public SkyRoomAdapter(Context context, List items) {
        super(context, items);
    }

    public void clear() {
        // Clears, in place, the list passed to the constructor, so any caller holding that list
        // sees it empty too; the redraw then shows no rows.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates from the parent's context because this adapter keeps no context of its own.
        if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        AreaAd lesson = (AreaAd) items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(lesson.getTitle());
        ((TextView) view.findViewById(R.id.item_intro)).setText(lesson.getIntro());
        ((TextView) view.findViewById(R.id.item_date)).setText(lesson.getDate());
        // The image is always loaded here; these rows never hide it.
        BaseApplication.bitmapUtils.display((ImageView) view.findViewById(R.id.item_image), lesson.getImage());
        return view;
    }
}
