/*
 * Robolectric tests for the launch flow and the desktop, each starting its own Backend, with
 * @After stopping whichever one is current. LoginActivity loads config, then passes a cached ad to
 * ShowAdsActivity, which moves on to DesktopActivity. When the config request fails, LoginActivity
 * offers a retry dialog instead. The desktop swaps the view in its sliding menu between Demand and
 * the photo channel, driven by left-menu clicks and by intents delivered on launch or through
 * newIntent. The live player stops and clears keep-screen-on when the desktop stops, and both come
 * back when it resumes.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.garterex.ads.AdHelper;
import com.garterex.backend.Backend;
import com.garterex.bean.AdInfo;
import com.garterex.desktop.BaseApplication;
import com.garterex.model.IntentData;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndDesktopTest {
    /**
     * Holds one news entry, one on-demand channel, one photo entry of type "4", a version block,
     * and a single photo set in cid 1. UploadTest also starts its backends from this data.
     */
    static final String DATA = "{\"menu\":{\"news\":[{\"title\":\"要闻\",\"api\":\"http://api.portal.example/index.php?"
            + "controller=m&pid=8&action=newslist&cid=1\",\"type\":\"news\"}],\"channel\":[{\"title\":\"推荐\",\"api\":"
            + "\"http://api.portal.example/index.php?controller=m&pid=8&action=columnlist&cid=1\",\"type\":\"channel\"}],"
            + "\"photo\":[{\"title\":\"图片\",\"api\":\"http://api.portal.example/index.php?controller=m&pid=8&action=photoset&cid=1\","
            + "\"type\":\"4\"}]},\"version\":{\"version\":\"1.0\",\"url\":\"\",\"message\":\"\"},"
            + "\"photosets\":[{\"cid\":\"1\",\"id\":\"p1\",\"cover\":\"http://www.portal.example/img/30x20/3366cc.png\",\"photos\":[]}]}";
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLauncherGoesThroughTheCachedAdToTheDesktop() throws Exception {
        backend = Backend.start(DATA, new File("target/uploads"));
        // Saves one ad under the "Ads" name before launch so LoginActivity finds it cached. The
        // ad's link is expected to arrive as the AdInfo tag.
        new AdHelper(RuntimeEnvironment.getApplication(), "Ads").save(new JSONArray(
                "[{\"image\":\"http://www.portal.example/img/48x80/ff9800.png\",\"link\":\"http://www.portal.example/ad\"}]"));
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.waitFor(login::isFinishing);
        Intent toAds = started(login);
        assertEquals(ShowAdsActivity.class.getName(), toAds.getComponent().getClassName());
        assertEquals("http://www.portal.example/ad", ((AdInfo) ((List) toAds.getSerializableExtra("intentdata")).get(0)).tag);

        ShowAdsActivity ads = Robolectric.buildActivity(ShowAdsActivity.class, toAds).setup().get();
        assertEquals(1, ads.viewPager.getAdapter().getCount());
        // Advancing the main looper by three seconds is expected to be long enough for the ad
        // screen to open the desktop and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DesktopActivity.class.getName(), started(ads).getComponent().getClassName());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void aFailedConfigRequestIsTriedAgainFromTheDialog() throws Exception {
        // With an empty data object the config request gets nothing usable, and the test expects
        // an alert dialog.
        backend = Backend.start("{}", new File("target/uploads"));
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        backend.stop();
        // The backend is replaced with full data before the positive button is pressed, so the
        // retry succeeds. The new backend is kept in the field so @After stops it.
        backend = Backend.start(DATA, new File("target/uploads"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(login::isFinishing);
        // The saved menu must contain the news entry's title, which only the full data has.
        assertTrue(login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("MENU", "").contains("要闻"));
    }

    @Test
    public void theDesktopShowsOnDemandAndAPhotoChannel() throws Exception {
        backend = Backend.start(DATA, new File("target/uploads"));
        BaseApplication.cacheMap = null;
        // Wraps DATA's menu in the same success/data envelope that OnDemandTest writes. cacheMap
        // is nulled first so static state from earlier tests cannot leak in.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("MENU", "{\"success\":true,\"data\":" + new org.json.JSONObject(DATA).getJSONObject("menu") + "}")
                .commit();
        ActivityController<DesktopActivity> controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        DesktopActivity desktop = controller.get();
        ((ListView) desktop.leftMenu.getView().findViewById(R.id.left_menu_list)).performItemClick(null, 1, 1);
        // slidingMenu child 1 is the content view. Left-menu position 1 is expected to put Demand
        // there.
        assertSame(desktop.demand.getContentView(), desktop.slidingMenu.getChildAt(1));

        // Type "4" and the photo entry's API match DATA's photo menu item. Delivering them through
        // newIntent must swap the content to the image channel.
        controller.newIntent(new Intent(desktop, DesktopActivity.class).putExtra("intentdata",
                new IntentData("4", new org.json.JSONObject(DATA).getJSONObject("menu").getJSONArray("photo")
                        .getJSONObject(0).getString("api"))));
        assertSame(desktop.imageChannel.getView(), desktop.slidingMenu.getChildAt(1));
        final ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) desktop.imageChannel.getView())
                .getChildAt(1)).getChildAt(0)).getChildAt(0);
        // DATA has one photo set, so one cover in the first column shows the channel has loaded.
        TestSupport.waitFor(() -> ((ViewGroup) columns.getChildAt(0)).getChildCount() == 1);
        ViewPager news = (ViewPager) desktop.rightMenu.getView().findViewById(R.id.news_vp);
        // With DATA's single news entry, the right menu's news pager is expected to hold one page.
        assertEquals(1, news.getAdapter().getCount());
    }

    /**
     * Reads FLAG_KEEP_SCREEN_ON from the desktop window's current flags.
     */
    private static boolean keepsScreenOn(DesktopActivity desktop) {
        return (desktop.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void aLaunchIntoAPhotoChannelShowsItsSets() throws Exception {
        backend = Backend.start(DATA, new File("target/uploads"));
        // The same photo-channel IntentData is passed here as the launch intent, so it must be
        // handled in onCreate rather than only in onNewIntent.
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, new Intent().putExtra("intentdata",
                new IntentData("4", new org.json.JSONObject(DATA).getJSONObject("menu").getJSONArray("photo")
                        .getJSONObject(0).getString("api")))).setup().get();
        assertSame(desktop.imageChannel.getView(), desktop.slidingMenu.getChildAt(1));
        final ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) desktop.imageChannel.getView())
                .getChildAt(1)).getChildAt(0)).getChildAt(0);
        TestSupport.waitFor(() -> ((ViewGroup) columns.getChildAt(0)).getChildCount() == 1);
    }

    @Test
    public void theLiveVideoPlaysAgainWhenTheDesktopComesBack() throws Exception {
        backend = Backend.start(DATA, new File("target/uploads"));
        // The menu holds only a live entry, which left-menu position 2 is expected to open.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("MENU",
                "{\"success\":true,\"data\":{\"live\":[{\"title\":\"直播\",\"api\":\"http://cloud.tvstation.example/live/1.m3u8\"}]}}")
                .commit();
        ActivityController<DesktopActivity> controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        DesktopActivity desktop = controller.get();
        ((ListView) desktop.leftMenu.getView().findViewById(R.id.left_menu_list)).performItemClick(null, 2, 2);
        // The start recorded by the click is handed back to the desktop as a new intent, which
        // starts the live player.
        controller.newIntent(started(desktop));
        assertTrue(desktop.videoPlayer.player.isPlaying());
        // Pause and stop must halt playback and clear keep-screen-on. Restart, start and resume
        // must bring both back.
        controller.pause().stop();
        assertFalse(desktop.videoPlayer.player.isPlaying());
        assertFalse(keepsScreenOn(desktop));
        controller.restart().start().resume();
        assertTrue(desktop.videoPlayer.player.isPlaying());
        assertTrue(keepsScreenOn(desktop));
    }
}
