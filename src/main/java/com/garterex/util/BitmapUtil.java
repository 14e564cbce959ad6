/*
 * Decodes an image file in two passes: first only its size, then its pixels at a reduced sample
 * size.
 */
package com.garterex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /** The image file decoded at about the given size, or null. */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Uses the smaller whole ratio, kept at least 1: a 1600x1200 file for a 400x400 target
        // gives min(4, 3) = 3.
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(1, width), opts.outHeight / Math.max(1, height)));
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }
}
