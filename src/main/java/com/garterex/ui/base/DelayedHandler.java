package com.garterex.ui.base;

import android.os.Handler;
import android.os.Message;

/** After the finger lifts: near the bottom of the columns, fetches the next page of sets. */
class DelayedHandler extends Handler {
    private final WaterFall waterFall;

    DelayedHandler(WaterFall waterFall) {
        this.waterFall = waterFall;
    }

    @Override
    public void handleMessage(Message msg) {
        if (waterFall.getScrollY() + waterFall.getHeight() >= waterFall.maxColumnHeight() - waterFall.getHeight() / 2) {
            waterFall.helper.fetchNext();
        }
    }
}
