package com.garterex;

import android.support.v4.view.ViewPager;

/** Keeps the shown channel and tells the desktop, whose menu opens by swipe on the first page only. */
class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
    private final Demand demand;

    ChannelPageChangeListener(Demand demand) {
        this.demand = demand;
    }

    @Override
    public void onPageSelected(int position) {
        demand.currentPage = position;
        if (demand.dataListener != null) demand.dataListener.onPageChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
