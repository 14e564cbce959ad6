/*
 * Reads data.isfavor in the background. On the main thread it stops if the web view is already
 * gone, then updates the favorite flag, the icon and the page. A failed request keeps the earlier
 * collected value but still sets the icon and loads the page.
 */
package com.garterex;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garterex.util.DataUtils;

import org.json.JSONObject;

/** Asks whether the user keeps the news as a favorite, sets the icon, then loads the page. */
class GetStatus extends AsyncTask<String, Void, String> {
    private final ShowInforDetailActivity activity;

    GetStatus(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return new JSONObject(DataUtils.get(urls[0])).getJSONObject("data").getString("isfavor");
        } catch (Exception e) {
            Log.e("GetStatus", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String isFavor) {
        if (activity.webView == null) return;
        if (isFavor != null) {
            // Only "1" counts as kept; any other string clears the flag.
            activity.collected = isFavor.equals("1");
            activity.news.setIsFavor(isFavor);
        }
        activity.updateCollectIcon(activity.collected);
        if (!TextUtils.isEmpty(activity.url)) {
            activity.webView.loadUrl(activity.url);
        } else {
            // With no URL there is nothing to show, so the screen closes after the toast.
            Toast.makeText(activity, R.string.playfail, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
