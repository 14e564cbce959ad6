/*
 * Inherits all behaviour from SkyRoomBackClickListener, passing the given activity up unchanged.
 */
package com.garterex;

import android.app.Activity;

/** The screen's back button. */
class CommentAvatarClickListener extends SkyRoomBackClickListener {

    CommentAvatarClickListener(Activity activity) {
        super(activity);
    }
}
