/*
 * Cancel button of the update dialog: it only dismisses the dialog, and the installed version
 * keeps running.
 */
package com.garterex;

import android.content.DialogInterface;

/** Closes the dialog and stays. */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    UpdateCancelListener(DesktopActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
