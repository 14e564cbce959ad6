/*
 * Shows one cover stretched to a fixed column width, with a height that keeps the bitmap's aspect
 * ratio, and reports its index to the listener when tapped. It also holds a bottom offset that
 * callers can set and read.
 */
package com.garterex.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** One cover of a waterfall, as wide as its column; a tap reports its index. */
public class ItemView extends ImageView {
    private final int itemHeight;
    private int bottomOffset;

    public ItemView(Context context, final int index, Bitmap bitmap, int width, final ItemClickListener listener) {
        super(context);
        // The height scales with the width: a 400x300 bitmap in a 200-wide column gets 300*200/400
        // = 150. A null or zero-width bitmap gets a square as tall as it is wide.
        itemHeight = bitmap == null || bitmap.getWidth() == 0 ? width : bitmap.getHeight() * width / bitmap.getWidth();
        setScaleType(ScaleType.FIT_XY);
        setPadding(2, 2, 2, 2);
        setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
        setImageBitmap(bitmap);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onClick(index);
            }
        });
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public void setBottomOffset(int offset) {
        bottomOffset = offset;
    }
}
