/*
 * Starts the backend on the sample data and builds each activity from LoginActivity onward under
 * Robolectric. The main looper runs in 50 ms steps, up to 200 times, until the activity starts
 * another one; DesktopActivity skips this wait. Then 40 more steps pass, and report prints the
 * screen's shown texts and saves a PNG under target/screens. The loop ends when no activity is
 * started, and the backend stops in finally.
 */
package com.garterex.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in on the sample data and runs the app
 * under Robolectric from its launcher as Android would, following each activity it starts; prints
 * each screen's visible texts and saves a screenshot of each under target/screens/. It ends on the
 * desktop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(new File("stubs/backend/sample.json"), new File("target/uploads"));
        try {
            Intent next = new Intent().setClassName("com.garterex", "com.garterex.LoginActivity");
            for (int screen = 1; next != null; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                next = null;
                for (int i = 0; i < 200 && next == null && !type.getSimpleName().equals("DesktopActivity"); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(25);
                }
                report(screen, type.getSimpleName(), activity.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    private static void report(int screen, String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + screen + ": " + name + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
