package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image-loading library's main class (a small working replacement): the same
 * fetcher as a_2, under the names the application calls.
 */
public class FinalBitmap extends a_2 {

    private FinalBitmap(Context context, String dirPath, int threads) {
        super(context, dirPath, threads);
    }

    /** memoryRatio is the library's memory cache share; this replacement caches on disk only. */
    public static FinalBitmap create(Context context, String dirPath, float memoryRatio, int threads) {
        return new FinalBitmap(context, dirPath, threads);
    }

    public void configLoadingImage(int resId) {
        a(resId);
    }

    public void configLoadfailImage(int resId) {
        b(resId);
    }

    /** Shows the image at url in view. */
    public void a(ImageView view, String url) {
        a(view, url, null);
    }
}
