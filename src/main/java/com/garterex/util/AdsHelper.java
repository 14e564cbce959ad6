package com.garterex.util;

/** The start-up ad screen's helper; the screen lets it go when the ads end. */
public class AdsHelper {

    public void release() {
    }
}
