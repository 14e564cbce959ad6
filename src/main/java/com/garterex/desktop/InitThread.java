package com.garterex.desktop;

/** Start-up work kept off the main thread: writes the default share image. */
public class InitThread extends Thread {
    private final BaseApplication application;

    public InitThread(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.createGlanceImage();
    }
}
