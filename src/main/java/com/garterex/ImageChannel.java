/*
 * Inflates the channel layout once and keeps that view for the desktop to place. A tap on the
 * section avatar goes to the callback's toggleMenu, so setCallback must run before any tap.
 */
package com.garterex;

import android.view.LayoutInflater;
import android.view.View;

import com.garterex.ui.base.ViewActionListener;
import com.garterex.ui.base.WaterFall;

/** A photo channel on the desktop: its photo sets in a waterfall. */
class ImageChannel implements View.OnClickListener {
    private final View view;
    private final WaterFall waterFall;
    private ViewActionListener callback;

    ImageChannel(DesktopActivity activity) {
        // Inflated without a parent, so the root's layout parameters are left to whichever
        // container adds the view.
        view = LayoutInflater.from(activity).inflate(R.layout.image_channel, null);
        view.findViewById(R.id.section_avatar).setOnClickListener(this);
        waterFall = (WaterFall) view.findViewById(R.id.waterfall);
    }

    void setCallback(ViewActionListener callback) {
        this.callback = callback;
    }

    void setData(String api) {
        waterFall.helper.load(api);
    }

    View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        callback.toggleMenu();
    }
}
