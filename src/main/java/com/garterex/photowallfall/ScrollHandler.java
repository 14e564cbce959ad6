package com.garterex.photowallfall;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a photo wall after the finger lifts: while it still scrolls, looks again shortly;
 * once it rests, shows the photos in view, and at the bottom asks for more.
 */
class ScrollHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        MyScrollView wall = (MyScrollView) msg.obj;
        int scrollY = wall.getScrollY();
        if (scrollY != MyScrollView.lastPosition) {
            MyScrollView.lastPosition = scrollY;
            sendMessageDelayed(Message.obtain(this, 0, wall), 5);
            return;
        }
        if (MyScrollView.containerHeight > 0) wall.refreshVisibleImages();
        if (wall.firstChild != null && scrollY + wall.getHeight() >= wall.firstChild.getHeight()
                && wall.refreshListener != null) {
            wall.loadImages(true);
        }
    }
}
