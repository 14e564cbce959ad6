/*
 * Passes the tapped view to the detail screen's showCommentDialogLater; no dialog is built here.
 */
package com.garterex;

import android.view.View;

/** Opens the comment dialog. */
class EditCommentClickListener implements View.OnClickListener {
    private final ShowInforDetailActivity activity;

    EditCommentClickListener(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentDialogLater(v);
    }
}
