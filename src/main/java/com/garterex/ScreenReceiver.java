package com.garterex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Pauses the main video when the screen goes off and resumes it when the user is back. */
class ScreenReceiver extends BroadcastReceiver {
    private final MainPlayer player;

    ScreenReceiver(MainPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            player.videoView.pause();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && player.useVideoView) {
            player.videoView.resume();
        }
    }
}
