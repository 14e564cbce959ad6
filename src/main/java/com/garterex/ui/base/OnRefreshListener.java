package com.garterex.ui.base;

/** Told when the list is pulled down past the threshold and released. */
public interface OnRefreshListener {
    void onRefresh();
}
