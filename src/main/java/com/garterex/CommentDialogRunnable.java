/*
 * Runs later, so the finishing check stops the dialog from showing after the screen has started
 * closing.
 */
package com.garterex;

/** Shows the comment dialog. */
class CommentDialogRunnable implements Runnable {
    private final ShowInforDetailActivity activity;

    CommentDialogRunnable(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.commentDialog.show();
    }
}
