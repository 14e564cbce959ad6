package com.garterex.adapter;

import com.garterex.model.ChannelItem;

import java.util.List;

/** A pager over the channels' views, titled by the channels. */
public class InformationChildrenAdapter extends HotImageAdapter {
    private List titles;

    public InformationChildrenAdapter(List views) {
        super(views);
    }

    public void setTitles(List channels) {
        titles = channels;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((ChannelItem) titles.get(position)).title;
    }
}
