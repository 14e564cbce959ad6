package com.garterex.ui.base;

/** Told which item of a waterfall was tapped. */
public interface ItemClickListener {
    void onClick(int index);
}
