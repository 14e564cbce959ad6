/*
 * Delivers background results to the desktop on the handler's thread; any message code other than
 * 1 is dropped.
 */
package com.garterex;

import android.os.Handler;
import android.os.Message;

import com.garterex.adapter.UpdateInfo;

/** The desktop's background results: 1 a newer version to offer. */
class ActivityHandler extends Handler {
    private final DesktopActivity activity;

    ActivityHandler(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped while finishing, since a dialog needs a live window.
        if (msg.what == 1 && !activity.isFinishing()) activity.showUpdateDialog((UpdateInfo) msg.obj);
    }
}
