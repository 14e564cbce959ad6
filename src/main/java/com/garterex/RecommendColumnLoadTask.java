/*
 * Fetches the column list for column.columnId, turns each element of the reply's "data" array into
 * an entry with the column's parseColumn, and posts the whole list to column.handler.
 */
package com.garterex;

import android.util.Log;

import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads a channel's columns and hands them to its handler: what 1 with the list, or 0. */
class RecommendColumnLoadTask implements Runnable {
    private final RecommendColumn column;

    RecommendColumnLoadTask(RecommendColumn column) {
        this.column = column;
    }

    @Override
    public void run() {
        try {
            // Any failure in the fetch, the JSON or parseColumn lands in the catch, so the handler
            // gets 0 and never a partial list.
            JSONArray data = new JSONObject(DataUtils.get(column.columnId)).getJSONArray("data");
            ArrayList items = new ArrayList();
            // An empty "data" array still sends message 1, with an empty list.
            for (int i = 0; i < data.length(); i++) items.add(column.parseColumn(data, i));
            column.handler.obtainMessage(1, items).sendToTarget();
        } catch (Exception e) {
            Log.e("RecommendColumnLoadTask", column.columnId + ": " + e);
            column.handler.sendEmptyMessage(0);
        }
    }
}
