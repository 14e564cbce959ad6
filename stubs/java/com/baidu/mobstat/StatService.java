package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's entry point: it only logs the calls the app makes
 * (page start and end, resume and pause, events), since the real service needs its maker's server.
 */
public class StatService {
    public static final int EXCEPTION_LOG = 1;

    private static boolean debug;

    private static void log(String what) {
        if (debug) Log.d("stat", what);
    }

    /** Which logs are collected (EXCEPTION_LOG: crashes). */
    public static void setOn(Context context, int logs) {
        log("on " + logs);
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    public static void onResume(Activity activity) {
        log("resume " + activity);
    }

    public static void onPause(Activity activity) {
        log("pause " + activity);
    }

    /** Event with a label and a count. */
    public static void onEvent(Context context, String eventId, String label, int count) {
        log("event " + eventId + " " + label + " " + count);
    }
}
