/*
 * Drives the main player activity against a local backend that serves video ads for area 5. The
 * tests check the ad countdown, the ads' start tracking requests, the hand-over to the main video,
 * and the wake lock across pause and resume. The main looper is advanced by hand to move the
 * countdown. One test swaps in a player shadow whose stop() throws in the error state.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garterex.adapter.NewsItem;
import com.garterex.backend.Backend;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerTest {
    private static final String VIDEO = "http://cloud.tvstation.example/v/1.mp4";
    private Backend backend;

    /**
     * Builds one ad entry as the backend returns it: adtype 1 with an image src, a duration in
     * seconds, and start and end tracking URLs tagged with the ad's name.
     */
    private static String ad(String src, int duration, String name) {
        return "{\"href\":\"http://www.portal.example/ad\",\"adtype\":1,\"src\":\"" + src + "\",\"duration\":" + duration
                + ",\"start\":\"http://cloudapi.video.example/track?e=start&ad=" + name
                + "\",\"end\":\"http://cloudapi.video.example/track?e=end&ad=" + name + "\"}";
    }

    /**
     * Starts the backend with the given ads listed under area 5, then opens the player on an item
     * for VIDEO in the given area. The returned controller has already run setup().
     */
    private ActivityController<MainPlayer> play(String areaId, String... ads) throws Exception {
        backend = Backend.start("{\"videoad\":{\"5\":[" + String.join(",", ads) + "]}}",
                new File("target/uploads"));
        NewsItem item = new NewsItem();
        item.setPath1(VIDEO);
        item.areaId = areaId;
        return Robolectric.buildActivity(MainPlayer.class,
                new Intent().putExtra("data", item)).setup();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String countdown(MainPlayer player) {
        return ((TextView) player.findViewById(R.id.broadcast_last_second)).getText().toString();
    }

    @Test
    public void imageAdsCountDownThenTheVideoPlays() throws Exception {
        final MainPlayer player = play("5", ad("http://cloudapi.video.example/img/64x36/9c27b0.png", 2, "a"),
                ad("http://cloudapi.video.example/img/64x36/3366cc.png", 3, "b")).get();
        // The countdown shows the total of both ads, 2 + 3 = 5 seconds, while the main video has
        // no path yet.
        TestSupport.waitFor(() -> countdown(player).equals("5"));
        assertNull(player.videoView.getVideoPath());
        assertEquals(View.VISIBLE, player.findViewById(R.id.broad_lay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", countdown(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three seconds in, the first ad's two seconds are over. The second ad is showing with 5 -
        // 3 = 2 seconds left, and its start URL gets requested.
        assertEquals("2", countdown(player));
        TestSupport.waitFor(() -> backend.requests.contains("http://cloudapi.video.example/track?e=start&ad=b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At five seconds both ads are done: the main video plays and the ad layout is hidden.
        assertEquals(VIDEO, player.videoView.getVideoPath());
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.broad_lay).getVisibility());
    }

    @Test
    public void anItemWithoutAreaSkipsTheAds() throws Exception {
        // Area 0 plays the video at once, and the backend never sees a request for the ad list.
        MainPlayer player = play("0", ad("http://cloudapi.video.example/img/64x36/9c27b0.png", 2, "a")).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VIDEO, player.videoView.getVideoPath());
        assertFalse(backend.requests.toString().contains("videoad"));
    }

    @Test
    public void anAdWithoutSourceIsSkipped() throws Exception {
        final MainPlayer player = play("5", ad("", 2, "a"),
                ad("http://cloudapi.video.example/img/64x36/3366cc.png", 3, "b")).get();
        // The ad with an empty src is dropped, so the countdown starts from b's 3 seconds alone
        // and a's start URL is never requested.
        TestSupport.waitFor(() -> countdown(player).equals("3"));
        TestSupport.waitFor(() -> backend.requests.contains("http://cloudapi.video.example/track?e=start&ad=b"));
        assertFalse(backend.requests.contains("http://cloudapi.video.example/track?e=start&ad=a"));
    }

    /** The device's player, whose native stop() refuses the error state. */
    @Implements(android.media.MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * Makes stop() throw in the error state, as a device player does, so completion handling
         * that stops a failed player would fail this test.
         */
        @Implementation
        protected void _stop() {
            if (getState() == State.ERROR) throw new IllegalStateException();
            super._stop();
        }
    }

    @Test
    @Config(shadows = DevicePlayer.class)
    public void videoAdsThatCannotOpenOrFailGiveWayToTheVideo() throws Exception {
        // Both entries become video ads (adtype 2). Opening broken throws an IOException, and
        // failing opens as a 5000 ms clip.
        String broken = "http://cloudapi.video.example/v/broken.mp4", failing = "http://cloudapi.video.example/v/failing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)),
                new IOException("cannot open"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(failing)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        final MainPlayer player = play("5", ad(broken, 2, "a").replace("\"adtype\":1", "\"adtype\":2"),
                ad(failing, 3, "b").replace("\"adtype\":1", "\"adtype\":2")).get();
        // A countdown of 3 means broken was skipped and failing, the 3-second ad, is playing.
        TestSupport.waitFor(() -> countdown(player).equals("3"));
        // A player that fails calls onError, then, since that returns false, onCompletion in its error state.
        shadowOf(player.mediaPlayer).setState(ShadowMediaPlayer.State.ERROR);
        // onError must return false so that onCompletion follows. onCompletion must then move on
        // to the main video without stopping the player in its error state.
        assertFalse(player.onError(player.mediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        player.onCompletion(player.mediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VIDEO, player.videoView.getVideoPath());
    }

    @Test
    public void theScreenIsKeptAwakeAgainWhenThePlayerResumes() throws Exception {
        ActivityController<MainPlayer> controller = play("0");
        controller.pause().stop();
        // Pausing and stopping the activity releases the wake lock, and restarting and resuming
        // must take it again.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.restart().start().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
