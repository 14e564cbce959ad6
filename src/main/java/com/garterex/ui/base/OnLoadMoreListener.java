package com.garterex.ui.base;

/** Told when the list is scrolled to its end and the next page should be appended. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
