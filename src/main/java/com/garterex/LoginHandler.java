/*
 * Receives the LoginThread result on the main thread. Unless the login screen is already
 * finishing, a 1 marks login done and moves on to the ads screen, and any other value shows the
 * error dialog.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;

/** Goes on to the start-up ads (1), or offers to try again (0). */
class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) return;
        if (msg.what == 1) {
            activity.loginDone = true;
            activity.onLoginComplete();
            activity.jumpTo(ShowAdsActivity.class);
        } else {
            activity.showErrorDialog(R.string.network_error, 1);
        }
    }
}
