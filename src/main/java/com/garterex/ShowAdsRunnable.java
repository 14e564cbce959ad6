package com.garterex;

/** Shows the next ad, or after the last one ends the ad screen (message 100). */
class ShowAdsRunnable implements Runnable {
    static final int PAGE_MS = 2000;
    private final ShowAdsActivity activity;

    ShowAdsRunnable(ShowAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentIndex + 1 < activity.viewPager.getAdapter().getCount()) {
            activity.viewPager.setCurrentItem(++activity.currentIndex);
            activity.handler.postDelayed(this, PAGE_MS);
        } else {
            activity.handler.sendEmptyMessage(100);
        }
    }
}
