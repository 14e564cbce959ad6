package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the push service: it registers nothing, since the real one needs its maker's server. */
public class JPushInterface {
    private static boolean debugMode;
    private static Context initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = context.getApplicationContext();
    }
}
