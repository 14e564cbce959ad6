/*
 * Forwards a tap to the desktop's listener; nothing happens before that listener is set.
 */
package com.garterex;

import android.view.View;

/** Opens or closes the desktop's menu. */
class AvatarClickHandler implements View.OnClickListener {
    private final Demand demand;

    AvatarClickHandler(Demand demand) {
        this.demand = demand;
    }

    @Override
    public void onClick(View v) {
        if (demand.dataListener != null) demand.dataListener.toggleMenu();
    }
}
