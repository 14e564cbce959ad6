/*
 * Tracks only state: position counts wall-clock time while playing, and completion is posted on
 * stop(), whereas the real player reports it at the media's end.
 */
package io.vov.vitamio;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video decoder library's player: there is no decoder or renderer here, so it
 * only keeps the player's state (source, playing, position); completion comes when stopped.
 */
public class MediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    private String source;
    private boolean playing;
    private long startedAt;
    private long position;
    private OnCompletionListener completionListener;

    public void setDataSource(String path) {
        source = path;
        position = 0;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void start() {
        if (source != null && !playing) {
            playing = true;
            startedAt = System.currentTimeMillis();
        }
    }

    public void pause() {
        if (playing) position = getCurrentPosition();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? position + System.currentTimeMillis() - startedAt : position;
    }

    public void stop() {
        boolean was = playing;
        pause();
        if (was && completionListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    completionListener.onCompletion(MediaPlayer.this);
                }
            });
        }
    }

    public void release() {
        playing = false;
        source = null;
    }
}
