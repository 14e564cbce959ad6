package com.garterex.ui.base;

/** Told which page of a pager was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
