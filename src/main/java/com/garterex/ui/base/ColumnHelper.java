/*
 * Pages a photo channel's sets into a WaterFall. load() resets the waterfall and the paging state
 * and bumps generation. fetchNext() then requests the next page of 30 on a new thread, parses each
 * set's cover and photos into a PhotoInfo, and posts the result through a main-looper handler.
 * There, a reply from an earlier generation is dropped; otherwise fetching is cleared, and a
 * non-empty page advances page, is appended to waterFall.items and is handed to the waterfall to
 * load. The worker thread touches only its own locals.
 */
package com.garterex.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garterex.model.NewsPhoto;
import com.garterex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a photo channel's sets for its waterfall, a page of 30 at a time, and has the
 * waterfall load their covers.
 */
public class ColumnHelper {
    private final WaterFall waterFall;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String api;
    private int page;
    private boolean fetching;
    private int generation;

    ColumnHelper(WaterFall waterFall) {
        this.waterFall = waterFall;
        // The waterfall's context must be an Activity, or this cast throws. Its items list is
        // replaced with a new, empty one.
        waterFall.activity = (Activity) waterFall.getContext();
        waterFall.items = new ArrayList();
    }

    /** Starts the waterfall on the channel whose sets api lists. */
    public void load(String api) {
        waterFall.clear();
        this.api = api;
        page = 0;
        fetching = false;
        // Bumping generation makes any reply still in flight for the previous api stale.
        generation++;
        fetchNext();
    }

    void fetchNext() {
        // Only one request runs at a time, and nothing is fetched before load() has set an api.
        if (api == null || fetching) return;
        fetching = true;
        final int requested = generation;
        // api must already carry a query string, since parameters are added with "&". With page 0
        // this asks for page 1.
        final String url = api + "&size=30&page=" + (page + 1);
        new Thread() {
            public void run() {
                final ArrayList sets = new ArrayList();
                try {
                    JSONArray data = new JSONObject(DataUtils.get(url)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject set = data.getJSONObject(i);
                        PhotoInfo info = new PhotoInfo();
                        info.url = set.getString("cover");
                        info.photoData = new ArrayList();
                        JSONArray photos = set.getJSONArray("photos");
                        for (int j = 0; j < photos.length(); j++) {
                            NewsPhoto photo = new NewsPhoto();
                            photo.url = photos.getJSONObject(j).getString("url");
                            photo.description = photos.getJSONObject(j).optString("description");
                            info.photoData.add(photo);
                        }
                        sets.add(info);
                    }
                } catch (Exception e) {
                    // A failed request still posts, with the sets parsed before the error, so
                    // fetching is always cleared.
                    Log.e("ColumnHelper", url + ": " + e);
                }
                main.post(new Runnable() {
                    public void run() {
                        if (requested != generation) return; // a reply for the channel left behind
                        fetching = false;
                        // An empty page leaves page unchanged, so the next fetchNext() asks for
                        // the same page again.
                        if (sets.isEmpty()) return;
                        page++;
                        waterFall.items.addAll(sets);
                        waterFall.loadNextPage(false);
                    }
                });
            }
        }.start();
    }
}
