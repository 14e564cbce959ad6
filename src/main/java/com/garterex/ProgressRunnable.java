package com.garterex;

/** One tick of the ad countdown. */
class ProgressRunnable implements Runnable {
    private final MainPlayer player;

    ProgressRunnable(MainPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.tickProgress();
    }
}
