package com.garterex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The sign-in result: 1 tells success and closes the page, 0 tells the failure. */
class PlatformHandler extends Handler {
    private final AuthPage page;

    PlatformHandler(AuthPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(page, R.string.login_success, Toast.LENGTH_SHORT).show();
            page.finish();
        } else {
            Toast.makeText(page, R.string.login_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
