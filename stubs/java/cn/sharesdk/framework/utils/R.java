package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the share service's resource helper: the cache folder it keeps its files in. */
public class R {

    /** The share cache folder (with the given sub folder), always ending in a separator. */
    public static String getCachePath(Context context, String folder) {
        File dir = new File(context.getCacheDir(), "ShareSDK");
        if (folder != null) {
            dir = new File(dir, folder);
        }
        return dir.getPath() + File.separator;
    }
}
