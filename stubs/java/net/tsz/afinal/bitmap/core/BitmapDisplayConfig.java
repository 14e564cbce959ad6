package net.tsz.afinal.bitmap.core;

/** Stand-in for the image-loading library's display config: the size an image is shown at. */
public class BitmapDisplayConfig {
    private int bitmapWidth;
    private int bitmapHeight;

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
}
