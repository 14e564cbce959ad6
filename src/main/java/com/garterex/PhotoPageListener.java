/*
 * Keeps the photo screen's page index and caption in step with the pager; only page selection is
 * handled.
 */
package com.garterex;

import android.support.v4.view.ViewPager;

/** Shows "index/count  description" of the shown photo. */
class PhotoPageListener implements ViewPager.OnPageChangeListener {
    private final ReviewPhoto activity;

    PhotoPageListener(ReviewPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        // The position is zero-based, so the caption counts from 1: the third of five photos reads
        // 3/5 and then its description.
        activity.introText.setText((position + 1) + "/" + activity.descriptions.length + "  " + activity.descriptions[position]);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
