package com.garterex;

import android.os.Handler;
import android.util.Log;

import com.garterex.util.DataUtils;

import org.json.JSONObject;

/** Sends one request to the backend off the main thread and tells the handler: what, or 0 when it failed. */
public class BackendRequest extends Thread {
    private final String url;
    private final Handler handler;
    private final int what;
    private final int arg1;

    public BackendRequest(String url, Handler handler, int what, int arg1) {
        this.url = url;
        this.handler = handler;
        this.what = what;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        boolean ok;
        try {
            ok = new JSONObject(DataUtils.get(url)).getBoolean("success");
        } catch (Exception e) {
            Log.e("BackendRequest", url + ": " + e);
            ok = false;
        }
        handler.obtainMessage(ok ? what : 0, arg1, 0).sendToTarget();
    }
}
