/*
 * Confirm button of the update dialog: passes the offered download URL to the system as an
 * ACTION_VIEW intent, so an app that handles the URL, such as a browser, opens it; the app itself
 * downloads nothing.
 */
package com.garterex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garterex.adapter.UpdateInfo;

/** Opens the new version's download. */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final DesktopActivity activity;
    private final UpdateInfo info;

    UpdateConfirmListener(DesktopActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
    }
}
