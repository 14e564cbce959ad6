/*
 * Runs the ad request off the main thread and builds the ad list with its summed duration. On the
 * main thread it stores the list on the player and starts playback at index 0. A failed request
 * stores null, while an unsuccessful response stores an empty list.
 */
package com.garterex;

import android.os.AsyncTask;
import android.util.Log;

import com.garterex.model.AdItem;
import com.garterex.model.AdList;
import com.garterex.util.DataUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the pre-roll ads of an area, then starts the run at the first ad (none: the video). */
class AdFetchTask extends AsyncTask<String, Void, AdList> {
    private final MainPlayer player;

    AdFetchTask(MainPlayer player) {
        this.player = player;
    }

    @Override
    protected AdList doInBackground(String... urls) {
        try {
            JSONObject json = new JSONObject(DataUtils.get(urls[0]));
            // When success is false, data stays null and the loop runs zero times, giving an empty
            // list rather than null.
            JSONArray data = json.getBoolean("success") ? json.optJSONArray("data") : null;
            AdList list = new AdList();
            for (int i = 0; data != null && i < data.length(); i++) {
                AdItem item = player.parseAdItem(data, i);
                list.items.add(item);
                // Durations add up, e.g. ads of 5 and 10 give a total of 15.
                list.totalDuration += item.duration;
            }
            return list;
        } catch (Exception e) {
            Log.e("AdFetchTask", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdList list) {
        player.adList = list;
        // Index 0 is requested whether the list is null, empty or filled.
        player.playAdAt(0);
    }
}
