package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's entry point: it only logs the calls the app makes
 * (page start and end, resume and pause, events), since the real service needs its maker's server.
 */
public class f {
    private static boolean debug;

    private static void log(String what) {
        if (debug) Log.d("stat", what);
    }

    /** Session setup: the send strategy. */
    public static void a(Context context, int strategy) {
        log("strategy " + strategy);
    }

    /** Debug switch. */
    public static void a(boolean on) {
        debug = on;
    }

    /** Page start. */
    public static void a(Context context, String page) {
        log("page start " + page);
    }

    /** Page end. */
    public static void b(Context context, String page) {
        log("page end " + page);
    }

    /** Activity resumed. */
    public static void a(Context context) {
        log("resume " + context);
    }

    /** Activity paused. */
    public static void b(Context context) {
        log("pause " + context);
    }

    /** Event with a label and a count. */
    public static void a(Context context, String eventId, String label, int count) {
        log("event " + eventId + " " + label + " " + count);
    }
}
