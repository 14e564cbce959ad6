package com.garterex;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garterex.util.DataUtils;

import org.json.JSONObject;

/**
 * Asks the sign-in API for the user's uid, stores it with the nickname in the "user" preferences,
 * and reports to the page's handler: 1 signed in, 0 failed.
 */
class UserInfoTask extends AsyncTask<String, Void, String> {
    private final AuthPage page;
    private final String nickname;

    UserInfoTask(AuthPage page, String nickname) {
        this.page = page;
        this.nickname = nickname;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            JSONObject json = new JSONObject(DataUtils.get(urls[0]));
            return json.getBoolean("success") ? json.getJSONObject("data").getString("uid") : null;
        } catch (Exception e) {
            Log.e("UserInfoTask", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String uid) {
        if (uid != null) {
            page.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("uid", uid).putString("nickname", nickname).commit();
        }
        page.handler.sendEmptyMessage(uid != null ? 1 : 0);
    }
}
