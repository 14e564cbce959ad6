package com.garterex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.garterex.desktop.BaseApplication;
import com.garterex.util.DataUtils;

/**
 * Loads images over HTTP on the application's thread pool, scaled down to the target width. The
 * bitmap is set on the given view, or, without one, sent to the handler as obj with the index as
 * arg1 (null when the load failed).
 */
public class ImageLoader {
    private Context context;
    private int targetWidth;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setTargetWidth(int width) {
        targetWidth = width;
    }

    public void loadImage(final String url, final ImageView view, final Handler handler, final int index) {
        BaseApplication.threadPool.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = download(url);
                if (view != null) {
                    view.post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    handler.sendMessage(Message.obtain(handler, 0, index, 0, bitmap));
                }
            }
        });
    }

    private Bitmap download(String url) {
        try {
            byte[] data = DataUtils.getBytes(url);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            opts.inSampleSize = targetWidth > 0 ? Math.max(1, opts.outWidth / targetWidth) : 1;
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
            return null;
        }
    }
}
