/*
 * Dismisses the desktop's pickDialog field, which must exist before a tap can reach this listener.
 */
package com.garterex;

import android.view.View;

/** Closes the picker. */
class DialogCancelClickListener implements View.OnClickListener {
    private final DesktopActivity activity;

    DialogCancelClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
    }
}
