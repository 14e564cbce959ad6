package com.garterex.model;

/** One pre-roll ad: adType 2 is a video, any other an image; duration in seconds. */
public class AdItem {
    public String href;
    public int adType;
    public String src;
    public String end;
    public int duration;
    public String start;
}
