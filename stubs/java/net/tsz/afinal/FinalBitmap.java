package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image-loading library's main class (a small working replacement): it fetches an
 * image over HTTP off the main thread, caches the file in the given folder, and sets it on the
 * view, showing the loading image meanwhile and the fail image when the fetch fails.
 */
public class FinalBitmap {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private final File dir;
    private ExecutorService pool;
    private int loadingImage;
    private int failImage;

    private FinalBitmap(Context context, String dirPath, int threads) {
        dir = new File(dirPath != null ? dirPath : context.getCacheDir().getPath());
        pool = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    public static FinalBitmap create(Context context, String dirPath) {
        return new FinalBitmap(context, dirPath, 3);
    }

    /** memoryRatio is the library's memory cache share; this replacement caches on disk only. */
    public static FinalBitmap create(Context context, String dirPath, float memoryRatio, int threads) {
        return new FinalBitmap(context, dirPath, threads);
    }

    public void configLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configLoadfailImage(int resId) {
        failImage = resId;
    }

    /** Shows the image at url in view. */
    public void display(ImageView view, String url) {
        display(view, url, null);
    }

    /** Shows the image at url in view, scaled down to the config's width when one is given. */
    public void display(final ImageView view, final String url, final BitmapDisplayConfig config) {
        if (loadingImage != 0) view.setImageResource(loadingImage);
        synchronized (pending) {
            pending.put(view, url);
        }
        pool.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = fetch(url, config == null ? 0 : config.getBitmapWidth());
                MAIN.post(new Runnable() {
                    public void run() {
                        synchronized (pending) {
                            if (!url.equals(pending.get(view))) return;
                            pending.remove(view);
                        }
                        if (bitmap != null) view.setImageBitmap(bitmap);
                        else if (failImage != 0) view.setImageResource(failImage);
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url, int width) {
        try {
            File file = new File(dir, "img_" + Integer.toHexString(url.hashCode()));
            if (!file.exists()) {
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() != 200) return null;
                File part = new File(dir, file.getName() + ".part");
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                out.close();
                in.close();
                part.renameTo(file);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if (width > 0) {
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), opts);
                opts.inSampleSize = Math.max(1, opts.outWidth / width);
                opts.inJustDecodeBounds = false;
            }
            return BitmapFactory.decodeFile(file.getPath(), opts);
        } catch (Exception e) {
            return null;
        }
    }
}
