package com.garterex;

import android.app.Activity;

/** The detail screen's back button. */
class InforAvatarClickListener extends SkyRoomBackClickListener {

    InforAvatarClickListener(Activity activity) {
        super(activity);
    }
}
