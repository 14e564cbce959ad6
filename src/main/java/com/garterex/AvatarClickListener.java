/*
 * Adds nothing to its parent; all behaviour comes from SkyRoomBackClickListener.
 */
package com.garterex;

import android.app.Activity;

/** The screen's back button. */
class AvatarClickListener extends SkyRoomBackClickListener {

    AvatarClickListener(Activity activity) {
        super(activity);
    }
}
