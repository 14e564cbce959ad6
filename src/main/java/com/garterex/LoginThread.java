package com.garterex;

import android.content.Context;
import android.util.Log;

import com.garterex.ads.AdHelper;
import com.garterex.desktop.BaseApplication;
import com.garterex.util.DataUtils;

import org.json.JSONObject;

/**
 * Fetches the menu config into the "user" preferences ("MENU") and collects the cached start-up
 * ads, then tells the login handler: 1 done, 0 the config could not be fetched.
 */
class LoginThread extends Thread {
    static final String MENU_URL = "http://api.portal.example/index.php?controller=m&action=menu&pid=8";
    private final LoginActivity activity;

    LoginThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String menu = DataUtils.get(MENU_URL);
            if (!new JSONObject(menu).getBoolean("success")) throw new Exception("no menu");
            activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("MENU", menu).commit();
            BaseApplication.cacheMap = null;
            activity.loginHelper = new AdHelper(activity, "Ads");
            activity.dataList = activity.loginHelper.cachedAds();
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            Log.e("LoginThread", "" + e);
            activity.handler.sendEmptyMessage(0);
        }
    }
}
