/*
 * Inflates the live layout, gives its VideoPlayView the loading and remark views, and lets the
 * desktop set the URL, play and pause. setData sets the path, resume plays and stop pauses. An
 * avatar tap calls the callback's toggleMenu, so setCallback must run before the first tap.
 */
package com.garterex;

import android.view.LayoutInflater;
import android.view.View;

import com.garterex.ui.base.VideoPlayView;
import com.garterex.ui.base.ViewActionListener;

/** The live section: plays a live URL on the desktop. */
class VideoPlayer implements View.OnClickListener {
    private final View view;
    final VideoPlayView player;
    private ViewActionListener callback;

    VideoPlayer(DesktopActivity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.video_player, null);
        view.findViewById(R.id.section_avatar).setOnClickListener(this);
        player = (VideoPlayView) view.findViewById(R.id.live_view);
        player.setLoadingViews(view.findViewById(R.id.video_loading), view.findViewById(R.id.video_remark));
    }

    void setCallback(ViewActionListener callback) {
        this.callback = callback;
    }

    void setData(String url) {
        player.setVideoPath(url);
    }

    View getContentView() {
        return view;
    }

    void resume() {
        player.play();
    }

    void stop() {
        player.pause();
    }

    @Override
    public void onClick(View v) {
        callback.toggleMenu();
    }
}
