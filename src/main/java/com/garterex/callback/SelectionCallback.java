package com.garterex.callback;

/** Told how many images are selected after each change. */
public interface SelectionCallback {
    void onSelectionChanged(int selectCount);
}
