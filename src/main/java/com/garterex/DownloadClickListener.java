/*
 * Takes the URL of the current page from the given array, then downloads and decodes it on a new
 * thread. The bitmap is handed over through the screen's bitmap field, and message 1 signals that
 * it is ready.
 */
package com.garterex;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.garterex.util.DataUtils;

/** Fetches the shown photo and has the screen save it to the gallery (PhotoHandler, message 1; 0 failed). */
class DownloadClickListener implements View.OnClickListener {
    private final ReviewPhoto activity;
    private final String[] urls;

    DownloadClickListener(ReviewPhoto activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // Read on tap, before the thread starts, so it is the page shown at that moment; pageIndex
        // must lie within urls.
        final String url = urls[activity.pageIndex];
        new Thread() {
            public void run() {
                try {
                    byte[] data = DataUtils.getBytes(url);
                    activity.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Bytes that cannot be decoded give a null bitmap, and so message 0.
                    activity.handler.sendEmptyMessage(activity.bitmap != null ? 1 : 0);
                } catch (Exception e) {
                    Log.e("Download", url + ": " + e);
                    activity.handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }
}
