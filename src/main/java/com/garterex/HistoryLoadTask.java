/*
 * Plugs the tips screen into ListPageTask, parsing rows through the screen into its items list.
 * Unlike the other page tasks, it creates the HistoryAdapter on the first call, attaches it to the
 * list, and returns that same adapter after that.
 */
package com.garterex;

import android.widget.BaseAdapter;

import com.garterex.adapter.HistoryAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** One page of the user's tips. */
class HistoryLoadTask extends ListPageTask {
    private final HistoryLaunch activity;

    HistoryLoadTask(HistoryLaunch activity, boolean reset) {
        super(activity, reset, activity.listView, activity.loadingLayout, activity.errorLayout);
        this.activity = activity;
    }

    Object parse(JSONArray data, int index) throws JSONException {
        return activity.parseItem(data, index);
    }

    ArrayList items() {
        return activity.items;
    }

    BaseAdapter adapter() {
        // Created lazily, so the adapter is attached to the list only once.
        if (activity.adapter == null) {
            activity.adapter = new HistoryAdapter(activity, activity.items);
            activity.listView.setListAdapter(activity.adapter);
        }
        return activity.adapter;
    }
}
