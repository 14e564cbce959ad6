package com.garterex;

import android.app.Activity;

/** The photo screen's back button. */
class BackClickListener extends SkyRoomBackClickListener {

    BackClickListener(Activity activity) {
        super(activity);
    }
}
