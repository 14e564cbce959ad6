package com.garterex.ui.base;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

/**
 * Adds loaded covers (obj the bitmap, arg1 the item's index) to the waterfall in the items'
 * order, whatever order the loads end in.
 */
class ImageHandler extends Handler {
    private final WaterFall waterFall;
    private final SparseArray<Message> arrived = new SparseArray<Message>();
    private int next;

    ImageHandler(WaterFall waterFall) {
        this.waterFall = waterFall;
    }

    @Override
    public void handleMessage(Message msg) {
        if (waterFall.imageHandler != this) return; // a cover of the channel left behind
        arrived.put(msg.arg1, Message.obtain(msg));
        for (Message m; (m = arrived.get(next)) != null; next++) {
            arrived.remove(next);
            waterFall.addItem(new ItemView(waterFall.getContext(), m.arg1, (Bitmap) m.obj, waterFall.columnWidth, waterFall));
        }
    }
}
