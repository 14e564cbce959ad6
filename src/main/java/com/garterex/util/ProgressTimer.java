package com.garterex.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task after a delay on the main thread. pause() holds it back, resume() runs it again
 * after the same delay, cancel() drops it and shutdown() ends the timer for good.
 */
public class ProgressTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long delayMs;
    private boolean paused;
    private boolean shut;

    public void schedule(Runnable task, long delayMs) {
        cancel();
        this.task = task;
        this.delayMs = delayMs;
        if (!paused && !shut) handler.postDelayed(task, delayMs);
    }

    public void pause() {
        paused = true;
        if (task != null) handler.removeCallbacks(task);
    }

    public void resume() {
        paused = false;
        if (task != null && !shut) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayMs);
        }
    }

    public void cancel() {
        if (task != null) handler.removeCallbacks(task);
    }

    public void shutdown() {
        cancel();
        task = null;
        shut = true;
    }
}
