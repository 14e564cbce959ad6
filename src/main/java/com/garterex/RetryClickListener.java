/*
 * Retry button of the start-up failure dialog: sets the activity's focusGained flag to true, then
 * starts the login thread again, so the flag is already set when the thread runs.
 */
package com.garterex;

import android.content.DialogInterface;

/** Runs the failed start-up request again. */
class RetryClickListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;
    private final int reqType;

    RetryClickListener(LoginActivity activity, int reqType) {
        this.activity = activity;
        this.reqType = reqType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.focusGained = true;
        activity.startLoginThread();
    }
}
