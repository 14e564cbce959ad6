package com.garterex;

import android.content.DialogInterface;

/** Gives up the start: the login screen closes. */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    CancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
