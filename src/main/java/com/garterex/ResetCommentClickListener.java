/*
 * Empties the detail screen's comment input when tapped; nothing is sent to the backend.
 */
package com.garterex;

import android.view.View;

/** Clears the comment input. */
class ResetCommentClickListener implements View.OnClickListener {
    private final ShowInforDetailActivity activity;

    ResetCommentClickListener(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentInput.setText("");
    }
}
