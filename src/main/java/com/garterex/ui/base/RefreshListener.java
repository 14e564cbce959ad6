package com.garterex.ui.base;

/** Asked for more photos when the photo wall is scrolled to its end. */
public interface RefreshListener {
    void onRefresh();
}
