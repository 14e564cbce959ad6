package io.vov.vitamio;

import android.content.Context;

/** Stand-in for the video decoder library's set-up: there are no native decoders to unpack here. */
public class Vitamio {
    private static boolean initialized;

    public static boolean initialize(Context context) {
        initialized = true;
        return initialized;
    }
}
