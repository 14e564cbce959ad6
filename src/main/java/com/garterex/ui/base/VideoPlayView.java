/*
 * Wraps one decoder-library MediaPlayer behind a SurfaceView. setVideoPath starts playback and
 * hides the loading and remark views, while pause, play and stop pass straight to the player. The
 * media controller is linked both ways and its visibility is toggled from here. The loading views
 * must be set before setVideoPath or showNetworkError. The view must already have a parent when
 * the controller is set.
 */
package com.garterex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

/**
 * The main video's view: plays a path on the decoder library's player, hides the loading views
 * once playing, and carries the media controller, which it places beside itself.
 */
public class VideoPlayView extends SurfaceView {
    private final MediaPlayer player = new MediaPlayer();
    private MediaController controller;
    private Activity activity;
    private Handler handler;
    private View loadingView;
    private View remarkView;
    private String videoPath;

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.setVideoView(this);
        // The controller joins the parent only if one exists at this moment. If this view is not
        // yet attached, the controller is linked but never added to the layout.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(controller);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLoadingViews(View loadingView, View remarkView) {
        this.loadingView = loadingView;
        this.remarkView = remarkView;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        player.setDataSource(path);
        player.start();
        loadingView.setVisibility(View.GONE);
        remarkView.setVisibility(View.GONE);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void toggleController() {
        controller.setVisibility(controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void play() {
        player.start();
    }

    public void resume() {
        // Resuming is the same start() call that play() makes.
        play();
    }

    public void stopPlayback() {
        player.stop();
    }

    public void release() {
        player.release();
        // Clearing the path makes getVideoPath report null after release, just as it does before
        // any path was set.
        videoPath = null;
    }

    public void attach(Context context) {
        setKeepScreenOn(true);
    }

    public void detach(Context context) {
        setKeepScreenOn(false);
    }

    public void showNetworkError() {
        pause();
        remarkView.setVisibility(View.VISIBLE);
    }
}
