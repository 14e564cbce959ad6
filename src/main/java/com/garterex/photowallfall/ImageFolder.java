package com.garterex.photowallfall;

/** A folder of the device's images: its name, how many, and the first one's path. */
public class ImageFolder {
    private String name;
    private int count;
    private String firstImagePath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getFirstImagePath() { return firstImagePath; }
    public void setFirstImagePath(String path) { firstImagePath = path; }
}
