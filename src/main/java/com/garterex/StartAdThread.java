package com.garterex;

import android.util.Log;

import com.garterex.adapter.UpdateInfo;
import com.garterex.util.DataUtils;

import org.json.JSONObject;

/** The start-up version check: a newer version on the backend than the app's is offered (message 1). */
class StartAdThread extends Thread {
    static final String VERSION_URL = "http://api.portal.example/index.php?controller=m&action=version&pid=8";
    private final DesktopActivity activity;

    StartAdThread(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject(DataUtils.get(VERSION_URL)).getJSONObject("data");
            String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (newer(data.getString("version"), current)) {
                activity.handler.obtainMessage(1, new UpdateInfo(data.getString("version"), data.optString("url"),
                        data.optString("message"))).sendToTarget();
            }
        } catch (Exception e) {
            Log.e("StartAdThread", "" + e);
        }
    }

    /** Whether dotted version a is above b, part by part as numbers: "1.10" is above "1.9". */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
