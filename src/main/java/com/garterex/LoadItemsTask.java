package com.garterex;

import android.os.AsyncTask;
import android.util.Log;

import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of a news channel and hands it to the channel's handler: what 1 with obj
 * {list, hot} (hot only on a first page outside area mode), or what 0; arg1 is 1 to replace the
 * list and 0 to append.
 */
class LoadItemsTask extends AsyncTask<String, Void, ArrayList[]> {
    private final InformationChildren channel;
    private final boolean resetList;

    LoadItemsTask(InformationChildren channel, boolean resetList) {
        this.channel = channel;
        this.resetList = resetList;
    }

    @Override
    protected void onPreExecute() {
        channel.loading = true;
    }

    @Override
    protected ArrayList[] doInBackground(String... urls) {
        try {
            JSONObject json = new JSONObject(DataUtils.get(urls[0]));
            ArrayList list = parse(json.getJSONArray("data"));
            JSONArray hot = channel.areaMode ? null : json.optJSONArray("hot");
            return new ArrayList[]{list, hot == null ? null : parse(hot)};
        } catch (Exception e) {
            Log.e("LoadItemsTask", "" + e);
            return null;
        }
    }

    private ArrayList parse(JSONArray array) throws Exception {
        ArrayList items = new ArrayList();
        for (int i = 0; i < array.length(); i++) items.add(channel.parseItem(array, i));
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList[] result) {
        channel.loading = false;
        channel.handler.obtainMessage(result == null ? 0 : 1, resetList ? 1 : 0, 0, result).sendToTarget();
    }
}
