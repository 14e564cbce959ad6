/*
 * Finishes the desktop activity when the dialog button is pressed; the button's index is not
 * checked.
 */
package com.garterex;

import android.content.DialogInterface;

/** Leaves the app. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final DesktopActivity activity;

    ExitConfirmListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
