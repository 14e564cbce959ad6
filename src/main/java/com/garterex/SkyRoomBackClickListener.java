/*
 * Finishes the Activity it was built with when its view is tapped; it accepts any Activity, not
 * just one screen type.
 */
package com.garterex;

import android.app.Activity;
import android.view.View;

/** Closes the screen. */
class SkyRoomBackClickListener implements View.OnClickListener {
    private final Activity activity;

    SkyRoomBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
