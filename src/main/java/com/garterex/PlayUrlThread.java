/*
 * Requests an ad's tracking URL on its own thread and discards the response; an empty URL makes no
 * request, and a failure is only logged.
 */
package com.garterex;

import android.text.TextUtils;
import android.util.Log;

import com.garterex.util.DataUtils;

/** Calls an ad's tracking URL off the main thread. */
class PlayUrlThread extends Thread {
    private final String url;

    PlayUrlThread(MainPlayer player, String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) return;
        try {
            DataUtils.get(url);
        } catch (Exception e) {
            Log.e("track", url + ": " + e);
        }
    }
}
