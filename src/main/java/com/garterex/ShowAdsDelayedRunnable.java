/*
 * Posts the ad-paging runnable after PAGE_MS (2000 ms), so the first ad stays on screen for two
 * seconds before paging starts.
 */
package com.garterex;

/** Starts paging through the ads. */
class ShowAdsDelayedRunnable implements Runnable {
    private final ShowAdsActivity activity;

    ShowAdsDelayedRunnable(ShowAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(activity.adsRunnable, ShowAdsRunnable.PAGE_MS);
    }
}
