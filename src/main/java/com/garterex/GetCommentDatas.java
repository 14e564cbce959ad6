/*
 * Plugs the comments screen into ListPageTask, with rows parsed by the screen and stored in its
 * items list. Unlike the favorites task, it returns the screen's existing adapter unchanged and
 * keeps ListPageTask's own empty handling.
 */
package com.garterex;

import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** One page of the user's comments with their news. */
class GetCommentDatas extends ListPageTask {
    private final ShowComments activity;

    GetCommentDatas(ShowComments activity, boolean reset) {
        super(activity, reset, activity.listView, activity.loadingLayout, activity.errorLayout);
        this.activity = activity;
    }

    Object parse(JSONArray data, int index) throws JSONException {
        return activity.parseComment(data, index);
    }

    ArrayList items() {
        return activity.items;
    }

    BaseAdapter adapter() {
        return activity.adapter;
    }
}
