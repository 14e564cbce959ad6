/*
 * Runs the request in the background and keeps only the data object. On the main thread it posts
 * to the screen's handler, where ColumnHandler reads it.
 */
package com.garterex;

import android.os.AsyncTask;
import android.util.Log;

import com.garterex.util.DataUtils;

import org.json.JSONObject;

/** Loads a column's detail and hands it to the screen's handler: what 1 with the data, or 0. */
class ColumnLoadTask extends AsyncTask<String, Void, JSONObject> {
    private final ColumnDetailActivity activity;

    ColumnLoadTask(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try {
            // A missing data key or bad JSON lands in the catch and yields null.
            return new JSONObject(DataUtils.get(urls[0])).getJSONObject("data");
        } catch (Exception e) {
            Log.e("ColumnLoadTask", urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        // Null maps to what 0, which the handler reports as a network error.
        activity.handler.obtainMessage(data == null ? 0 : 1, data).sendToTarget();
    }
}
