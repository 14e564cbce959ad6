package com.garterex.photowallfall;

/** Told the size a MyImageView was measured at. */
public interface OnMeasureListener {
    void onMeasured(int width, int height);
}
