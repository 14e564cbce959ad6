package com.garterex;

import android.view.MotionEvent;
import android.view.View;

/** Gives the comment input the focus on touch, then lets it handle the touch. */
class CommentTouchListener implements View.OnTouchListener {
    private final ShowInforDetailActivity activity;

    CommentTouchListener(ShowInforDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.commentInput.requestFocus();
        return false;
    }
}
