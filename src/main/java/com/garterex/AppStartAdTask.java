package com.garterex;

import android.os.AsyncTask;
import android.util.Log;

import com.garterex.util.DataUtils;

import org.json.JSONObject;

/** Fetches the start-up ads and has the ad cache keep them for the next start. */
class AppStartAdTask extends AsyncTask<String, Void, Void> {
    private final DesktopActivity activity;

    AppStartAdTask(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {
            activity.adHelper.save(new JSONObject(DataUtils.get(urls[0])).getJSONArray("data"));
        } catch (Exception e) {
            Log.e("AppStartAdTask", "" + e);
        }
        return null;
    }
}
