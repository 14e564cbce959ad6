/*
 * Plugs the favorites screen into ListPageTask: rows are parsed by the screen, kept in its items
 * list and shown by its adapter. adapter() gives the items to the adapter each time before
 * returning it. An empty result goes to the screen's showEmptyState.
 */
package com.garterex;

import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** One page of the user's favorites. */
class GetCollectDatas extends ListPageTask {
    private final ShowCollect activity;

    GetCollectDatas(ShowCollect activity, boolean reset) {
        super(activity, reset, activity.listView, activity.loadingLayout, activity.errorLayout);
        this.activity = activity;
    }

    Object parse(JSONArray data, int index) throws JSONException {
        return activity.parseCollect(data, index);
    }

    ArrayList items() {
        return activity.items;
    }

    BaseAdapter adapter() {
        activity.adapter.setData(activity.items);
        return activity.adapter;
    }

    @Override
    void showEmpty() {
        activity.showEmptyState();
    }
}
