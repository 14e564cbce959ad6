/*
 * A process-wide bitmap cache for the photo wall, keyed by URL and limited to an eighth of the
 * VM's maximum heap.
 */
package com.garterex.photowallfall;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The photo wall's loaded bitmaps, an eighth of the memory at most. */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Entries are weighed in bytes, so the limit is bytes, not entries: a 256 MB heap
            // allows 32 MB of bitmaps.
            return bitmap.getByteCount();
        }
    };

    public static synchronized ImageCache getInstance() {
        if (instance == null) instance = new ImageCache();
        return instance;
    }

    public Bitmap getBitmap(String url) {
        // A null URL returns null instead of reaching LruCache, which rejects null keys.
        return url == null ? null : cache.get(url);
    }

    void putBitmap(String url, Bitmap bitmap) {
        // A null bitmap from a failed load is not stored, so the load can be tried again.
        if (bitmap != null) cache.put(url, bitmap);
    }
}
