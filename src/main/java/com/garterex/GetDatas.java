/*
 * Shows the loading state before the request and parses each lesson through the course screen in
 * the background. On the main thread it merges the page into the screen's shared items list. The
 * adapter is created on the first result and notified after that, and the pull-to-refresh view is
 * told to finish either way.
 */
package com.garterex;

import android.os.AsyncTask;
import android.util.Log;

import com.garterex.adapter.SkyRoomAdapter;
import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of a course's lessons. With reset the list is replaced; an empty page tells
 * "all loaded" (12) when lessons are listed already, else "no data" (405), as does a failure.
 */
class GetDatas extends AsyncTask<String, Void, ArrayList> {
    private final SkyRoomSingleClassActivity activity;
    private final boolean reset;

    GetDatas(SkyRoomSingleClassActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void onPreExecute() {
        // Paired with setLoading(false) in onPostExecute, which also runs when the request fails.
        activity.setLoading(true);
    }

    @Override
    protected ArrayList doInBackground(String... urls) {
        try {
            JSONObject json = new JSONObject(DataUtils.get(urls[0]));
            JSONArray data = json.getJSONArray("data");
            ArrayList lessons = new ArrayList();
            for (int i = 0; i < data.length(); i++) {
                lessons.add(activity.parseLesson(data, i));
            }
            return lessons;
        } catch (Exception e) {
            Log.e("GetDatas", "" + e);
            // Null marks a failure, unlike an empty list, though both lead to the same messages
            // below.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList lessons) {
        activity.setLoading(false);
        // Cleared even when the request failed, so a failed reset leaves the list empty.
        if (reset) activity.items.clear();
        if (lessons != null) activity.items.addAll(lessons);
        if (activity.adapter == null) {
            activity.adapter = new SkyRoomAdapter(activity, activity.items);
            activity.listView.setListAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.refreshComplete();
        if (lessons == null || lessons.isEmpty()) {
            // Decided after the merge, e.g. a failed reset leaves no items and sends 405, while an
            // empty next page after 20 rows sends 12.
            activity.handler.sendEmptyMessage(activity.items.isEmpty() ? 405 : 12);
            activity.emptyTip.setText(R.string.no_data);
            // The tip is visible only when no lessons are listed at all.
            activity.emptyTip.setVisibility(activity.items.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
