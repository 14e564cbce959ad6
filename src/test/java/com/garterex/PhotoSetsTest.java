/*
 * Robolectric tests for the WaterFall photo-set wall and the ReviewPhoto pager, most of them
 * against a Backend started inside the test and stopped in a finally block. One test loads covers
 * of mixed heights, checks which column each cover lands in, and checks that a tap opens
 * ReviewPhoto with that set's photos. Another lays out the wall at a fixed size and scrolls it to
 * the bottom and back, for a long list and for a list of one. A third switches between two photo
 * channels from DesktopActivity's left menu and expects only the chosen channel's sets. The last
 * checks the caption as the review pager turns.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garterex.backend.Backend;
import com.garterex.model.NewsPhoto;
import com.garterex.ui.base.WaterFall;
import com.garterex.util.DataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoSetsTest {

    /**
     * Builds a photo set in channel cid 1. coverHeight goes into the cover's URL path, and the set
     * holds a single photo whose description is the set id. That lets a launched intent be traced
     * back to the tapped cover.
     */
    private static String set(String id, int coverHeight) {
        return "{\"cid\":\"1\",\"id\":\"" + id + "\",\"cover\":\"http://www.portal.example/img/100x" + coverHeight
                + "/3366cc.png\",\"photos\":[{\"url\":\"http://www.portal.example/img/8x8/607d8b.png\",\"description\":\"" + id + "\"}]}";
    }

    @Test
    public void coversGoToTheShorterColumnAndATapReviewsThatSet() throws Exception {
        // The order matters: the 400-high cover arrives first, followed by three covers of 100.
        Backend backend = Backend.start("{\"photosets\":[" + set("tall", 400) + "," + set("a", 100) + "," + set("b", 100)
                + "," + set("c", 100) + "]}", new File("target/uploads"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            WaterFall waterFall = new WaterFall(host, null);
            host.setContentView(waterFall);
            waterFall.helper.load("http://api.portal.example/index.php?controller=m&pid=8&action=photoset&cid=1");
            // WaterFall is used as a ScrollView. Its only child is a LinearLayout, and that
            // layout's first child holds the two column layouts.
            LinearLayout inner = (LinearLayout) ((ScrollView) waterFall).getChildAt(0);
            final LinearLayout columns = (LinearLayout) inner.getChildAt(0);
            final LinearLayout left = (LinearLayout) columns.getChildAt(0);
            final LinearLayout right = (LinearLayout) columns.getChildAt(1);
            TestSupport.waitFor(() -> left.getChildCount() + right.getChildCount() == 4);
            // Trace: "tall" goes left (left 400, right 0). Then "a", "b" and "c" each go to the
            // shorter right column, which reaches 100, 200 and 300 and stays under 400. The result
            // is 1 cover on the left and 3 on the right.
            assertEquals(1, left.getChildCount());
            assertEquals(3, right.getChildCount());

            // Right column child 1 is set "b", so the first photo in the launched list must carry
            // description "b".
            right.getChildAt(1).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(ReviewPhoto.class.getName(), started.getComponent().getClassName());
            assertEquals("b", ((NewsPhoto) ((List) started.getSerializableExtra("intentdata")).get(0)).description);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void coversScrollDownAndUpOverMoreThanTwoScreens() throws Exception {
        // Six 400-high covers give enough content to scroll 1450 px inside a 470 px viewport.
        scrollDownAndUp(set("a", 400) + "," + set("b", 400) + "," + set("c", 400) + "," + set("d", 400) + ","
                + set("e", 400) + "," + set("f", 400), 6, 1450);
        // A single set leaves the second column empty.
        scrollDownAndUp(set("a", 1000), 1, 1100);
    }

    /**
     * Loads the given sets, waits until the two columns together hold count covers, then lays the
     * wall out at 320 by 470. It scrolls in 50 px steps down to bottom and back up, asserting the
     * final offset each way. ScrollView clamps scrollTo to the content range, so reaching bottom
     * proves the content is at least bottom + 470 px tall.
     */
    private static void scrollDownAndUp(String sets, final int count, int bottom) throws Exception {
        Backend backend = Backend.start("{\"photosets\":[" + sets + "]}", new File("target/uploads"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            final WaterFall waterFall = new WaterFall(host, null);
            host.setContentView(waterFall);
            waterFall.helper.load("http://api.portal.example/index.php?controller=m&pid=8&action=photoset&cid=1");
            final LinearLayout columns = (LinearLayout) ((LinearLayout) ((ScrollView) waterFall).getChildAt(0)).getChildAt(0);
            TestSupport.waitFor(() -> ((LinearLayout) columns.getChildAt(0)).getChildCount()
                    + ((LinearLayout) columns.getChildAt(1)).getChildCount() == count);
            // Without an explicit measure and layout the view has no size and no scroll range, so
            // every scrollTo would stay at 0.
            waterFall.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            waterFall.layout(0, 0, 320, 470);
            // Both callers pass a bottom that is a multiple of 50, so each loop lands exactly on
            // bottom and on 0. Every step in between also passes through the wall's scroll
            // handling.
            for (int y = 0; y <= bottom; y += 50) waterFall.scrollTo(0, y);
            assertEquals(bottom, waterFall.getScrollY());
            for (int y = bottom; y >= 0; y -= 50) waterFall.scrollTo(0, y);
            assertEquals(0, waterFall.getScrollY());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anotherPhotoChannelShowsOnlyItsOwnSets() throws Exception {
        String photoset = "http://api.portal.example/index.php?controller=m&pid=8&action=photoset&cid=";
        // The menu lists the two photo channels. Set "x" has its cid rewritten to 2, so channel
        // one holds a, b and c, and channel two holds only x.
        Backend backend = Backend.start("{\"menu\":{\"photo\":[{\"title\":\"一\",\"api\":\"" + photoset + "1\"},"
                + "{\"title\":\"二\",\"api\":\"" + photoset + "2\"}]},\"photosets\":[" + set("a", 100) + "," + set("b", 100)
                + "," + set("c", 100) + "," + set("x", 100).replace("\"cid\":\"1\"", "\"cid\":\"2\"") + "]}",
                new File("target/uploads"));
        try {
            // Fetches the backend's menu response through DataUtils.get and stores it under "MENU"
            // in the "user" preferences, where the desktop reads its menu from.
            RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("MENU", DataUtils.get("http://api.portal.example/index.php?controller=m&pid=8&action=menu"))
                    .commit();
            ActivityController<DesktopActivity> controller = Robolectric.buildActivity(DesktopActivity.class).setup();
            DesktopActivity desktop = controller.get();
            ListView menu = (ListView) desktop.leftMenu.getView().findViewById(R.id.left_menu_list);
            // Menu position 2 is expected to be the first photo channel. The activity start that
            // the click records is handed back to the same desktop through newIntent, so the
            // channel switch happens in the running activity.
            menu.performItemClick(null, 2, 2);
            controller.newIntent(shadowOf(desktop).getNextStartedActivity());
            // Walks imageChannel's view down to the layout that holds the two cover columns, the
            // same nesting the other photo tests use.
            final ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) desktop.imageChannel.getView())
                    .getChildAt(1)).getChildAt(0)).getChildAt(0);
            final ViewGroup left = (ViewGroup) columns.getChildAt(0);
            final ViewGroup right = (ViewGroup) columns.getChildAt(1);
            TestSupport.waitFor(() -> left.getChildCount() + right.getChildCount() == 3);

            menu.performItemClick(null, 3, 3);
            controller.newIntent(shadowOf(desktop).getNextStartedActivity());
            // The left column is expected to end with exactly one cover and the right with none.
            // That shows the three covers from channel one were removed, not kept alongside x.
            TestSupport.waitFor(() -> left.getChildCount() == 1);
            assertEquals(0, right.getChildCount());
            left.getChildAt(0).performClick();
            Intent started = shadowOf(desktop).getNextStartedActivity();
            assertEquals("x", ((NewsPhoto) ((List) started.getSerializableExtra("intentdata")).get(0)).description);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void reviewShowsIndexCountAndDescriptionAsItPages() {
        // Three photos share one image URL and differ only by description, so the caption alone
        // shows which page is current.
        ArrayList<NewsPhoto> photos = new ArrayList<NewsPhoto>();
        for (String d : new String[]{"一", "二", "三"}) {
            NewsPhoto photo = new NewsPhoto();
            photo.url = "http://www.portal.example/img/8x8/607d8b.png";
            photo.description = d;
            photos.add(photo);
        }
        ReviewPhoto review = Robolectric.buildActivity(ReviewPhoto.class, new Intent().putExtra("intentdata", photos))
                .setup().get();
        TextView intro = (TextView) review.findViewById(R.id.pic_intro);
        // The caption is the one-based index, a slash, the count, two spaces, then the
        // description. Moving to page 1 gives "2/3".
        assertEquals("1/3  一", intro.getText().toString());
        ((ViewPager) review.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/3  二", intro.getText().toString());
    }
}
