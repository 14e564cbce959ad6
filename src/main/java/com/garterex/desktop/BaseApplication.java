/*
 * Sets up process-wide state when the app starts. onCreate publishes the application context, a
 * cached thread pool and an image loader in static fields. It then picks a storage directory,
 * derives the ads and live directories from it, configures the bitmap loader, statistics, the
 * video library and the push service, and starts an InitThread. The static path helpers choose
 * between the platform's external cache directory, the same path built by hand, and a private app
 * directory. Other code reads the static fields, so they hold values only after onCreate has run;
 * createGlanceImage separately sets picGlancePath, or leaves it null on failure.
 */
package com.garterex.desktop;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.utils.R;

import com.baidu.mobstat.StatService;
import com.garterex.image.ImageLoader;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalBitmap;

public class BaseApplication extends Application {

    public static ImageLoader dataHelper;
    public static Context appContext;
    public static HashMap cacheMap = null;
    public static String picGlancePath;
    /**
     * Root directory for cached files. It is set in onCreate and is not null once onCreate
     * finishes, because a private app directory is the fallback.
     */
    public static String storagePath = null;
    public static String liveDirPath = null;
    public static String adsDirPath = null;
    public static FinalBitmap bitmapUtils = null;
    public int stateCode = -1;
    public static ExecutorService threadPool;

    /**
     * Returns the free bytes this app may use under path; onCreate compares the result against a
     * 10 MiB minimum.
     */
    public static long getUsableSpaceBytes(File path) {
        long result;
        // File.getUsableSpace exists only from API 9, so older devices read the figures from
        // StatFs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            result = path.getUsableSpace();
        } else {
            StatFs stats = new StatFs(path.getPath());
            // Casting the block count to long makes the product long. For example, 4096-byte
            // blocks × 1,000,000 blocks is 4,096,000,000, which would overflow int.
            result = stats.getBlockSize() * ((long) stats.getAvailableBlocks());
        }
        return result;
    }

    public static File getDiskCacheDir(Context context) {
        File file = null;
        // getExternalCacheDir exists only from API 8 and returns null when storage is unavailable;
        // both cases fall through to the hand-built path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            file = context.getExternalCacheDir();
        }
        if (file == null) {
            String osSdcard = "/Android/data/" + context.getPackageName() +
                    "/cache/";
            file = new File(Environment.getExternalStorageDirectory().getPath()
                    + osSdcard);
        }
        return file;
    }

    public static boolean isExternalStorageRemovable() {
        // Before API 9 the platform cannot answer, so storage is treated as removable, which sends
        // onCreate through the mounted-card check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Builds the per-package cache path under external storage without asking the platform, so the
     * directory may not exist yet; onCreate creates it.
     */
    public static File getAppExternalCacheDir(Context context) {
        String osSdcard = "/Android/data/" + context.getPackageName() +
                "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + osSdcard);
    }

    //在SDcard中创建缓图片
    final void createGlanceImage() {
        // Writes a JPEG copy of the launcher icon into a per-package folder under the ShareSDK
        // cache path and records its full path in picGlancePath.
        try {
            String GLANCE_CACHE_PATH = R.getCachePath(this, null);
            File rootFile = new File(GLANCE_CACHE_PATH);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            // A subfolder named after the package is nested under the library's cache path, and it
            // is created if missing.
            GLANCE_CACHE_PATH += this.getApplicationContext()
                    .getPackageName() + File.separator;
            rootFile = new File(GLANCE_CACHE_PATH);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            picGlancePath = GLANCE_CACHE_PATH + "pic_glance_back.jpg";
            rootFile = new File(picGlancePath);
            // A missing file, or an empty one left by a failed write, is made again.
            if (rootFile.length() == 0) {
                rootFile.createNewFile();
                // Quality 100 is the highest JPEG setting; the finally block closes the stream
                // even if compress or flush throws.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.garterex.R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(rootFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable e) {
            // Any failure, including an error while decoding the bitmap, leaves picGlancePath
            // null.
            e.printStackTrace();
            picGlancePath = null;
        }
    }

    /**
     * Turns on exception logging in the statistics service, with debug output.
     */
    private void initStatistics() {
        // Baidu Statistic
        StatService.setOn(this,
                StatService.EXCEPTION_LOG);
        StatService.setDebugOn(true);
    }
    private void initBitmapUtils() {
        // Uses storagePath as its disk cache, so onCreate calls this only after the storage path
        // is settled.
        bitmapUtils = FinalBitmap.create(
                appContext, storagePath, 0.5f,
                3);
        bitmapUtils.configLoadingImage(com.garterex.R.drawable.friends_sends_pictures_no);//设置默认显示的图片
        bitmapUtils.configLoadfailImage(com.garterex.R.drawable.friends_sends_pictures_no);//设置异常是显示的图片
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Every worker thread in this pool is made by AppThreadFactory with this application.
        threadPool = Executors.newCachedThreadPool(new AppThreadFactory(this));
        dataHelper = new ImageLoader(appContext);
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // Non-removable storage is used directly; removable storage is tried only when it is
        // mounted.
        if (!isExternalStorageRemovable()) {
            File file = getDiskCacheDir(appContext);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A directory is accepted only with more than 10 MiB (10485760 bytes) free; otherwise
            // storagePath stays null and the private-directory fallback below takes over.
            if (getUsableSpaceBytes(file) > 10485760L) {
                storagePath = file.getPath();
                // Exactly one separator comes before "Ads": "/a/cache" and "/a/cache/" both give
                // "/a/cache/Ads".
                adsDirPath = storagePath.endsWith(File.separator) ? storagePath : storagePath + File.separator;
                adsDirPath += "Ads";
            }
        } else {
            if (sdCardExist) {
                File file = getAppExternalCacheDir(appContext);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (getUsableSpaceBytes(file) > 10485760L) {
                    storagePath = file.getPath();
                    adsDirPath = storagePath.endsWith(File.separator) ? storagePath : storagePath + File.separator;
                    adsDirPath += "Ads";
                }
            }
        }

        if (storagePath == null) {
            // Reached when no external directory qualified, so the app always ends up with a
            // storage root.
            File cacheRootFile = appContext.getDir("ower", Context.MODE_PRIVATE);
            storagePath = cacheRootFile.getPath();
            adsDirPath = storagePath.endsWith(File.separator) ? storagePath : storagePath + File.separator;
            adsDirPath += "Ads";
        }
        liveDirPath = storagePath.concat("Live");
        File file = new File(liveDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(adsDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // These calls depend on appContext and storagePath, which the code above has already set.
        initBitmapUtils();
        initStatistics();
        Vitamio.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Remaining start-up work runs on its own thread, so onCreate returns without waiting for
        // it.
        new InitThread(this).start();
        Log.e("application", "init");
    }

}
