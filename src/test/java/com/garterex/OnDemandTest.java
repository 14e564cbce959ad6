/*
 * Robolectric tests for the on-demand channel screen (Demand) and ColumnDetailActivity, each run
 * against a Backend that is built from inline JSON before every test and stopped after it. The
 * first test writes a two-channel menu into the "user" preferences and checks that one tab appears
 * per channel. It then checks that tapping a column opens ColumnDetailActivity with that column's
 * id and name. The second test loads one column's episodes, narrows them to a single month, and
 * checks both the items shown and the recorded query. The third checks that the detail activity
 * closes itself when it has no id.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garterex.adapter.NewsItem;
import com.garterex.backend.Backend;
import com.garterex.desktop.BaseApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnDemandTest {
    private static final String API = "http://api.portal.example/index.php?controller=m&pid=8&action=columnlist&cid=";
    private Backend backend;

    /**
     * Builds one episode object in which the id fills the video path and the title. The date is
     * the only field the month filter acts on.
     */
    private static String episode(String id, String date) {
        return "{\"id\":\"" + id + "\",\"path1\":\"http://cloud.tvstation.example/v/" + id + ".mp4\",\"path2\":\"\",\"date\":\""
                + date + "\",\"title\":\"第" + id + "期\",\"area_id\":\"0\",\"image\":\"\"}";
    }

    @Before
    public void start() throws Exception {
        // Columns 11 and 12 belong to cid 1 and column 13 to cid 2. Only column 11 has episodes:
        // one dated a month before the other two. A filter on the later month therefore leaves
        // two.
        backend = Backend.start("{\"columns\":[{\"cid\":\"1\",\"column\":\"晚间新闻\",\"id\":11,\"image\":\"\"},"
                + "{\"cid\":\"1\",\"column\":\"民生\",\"id\":12,\"image\":\"\"},{\"cid\":\"2\",\"column\":\"纪录片\",\"id\":13,\"image\":\"\"}],"
                + "\"columndetail\":{\"11\":{\"column\":\"晚间新闻\",\"summary\":\"每晚\",\"list\":[" + episode("1", "2025-11-30")
                + "," + episode("2", "2025-12-01") + "," + episode("3", "2025-12-15") + "]},\"12\":{\"column\":\"民生\",\"list\":[]}}}",
                new File("target/uploads"));
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void demandShowsATabPerChannelAndOpensATappedColumn() throws Exception {
        // cacheMap is a static field, so it persists between tests in the same JVM. Nulling it
        // makes this test start from the same state whichever test ran before it.
        BaseApplication.cacheMap = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("MENU", "{\"success\":true,\"data\":{"
                + "\"channel\":[{\"title\":\"推荐\",\"api\":\"" + API + "1\",\"type\":\"channel\"},"
                + "{\"title\":\"专题\",\"api\":\"" + API + "2\",\"type\":\"channel\"}]}}").commit();
        Demand demand = new Demand(host);
        HorizontalScrollView tabs = (HorizontalScrollView) demand.getContentView().findViewById(R.id.item_title_lay);
        assertEquals(2, ((LinearLayout) tabs.getChildAt(0)).getChildCount());
        // The first tab's API ends in cid 1, so its list holds columns 11 and 12. Waiting for two
        // items means the list request has come back, and item position 1 is column 12.
        final RecommendColumn first = (RecommendColumn) demand.columns.get(0);
        TestSupport.waitFor(() -> first.adapter.getCount() == 2);
        ((GridView) first.listView).performItemClick(null, 1, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("id"));
        assertEquals("民生", started.getStringExtra("name"));
    }

    @Test
    public void aColumnListsItsEpisodesAndAMonthOnlyItsOwn() throws Exception {
        final ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class,
                new Intent().putExtra("id", "11").putExtra("name", "晚间新闻")).setup().get();
        TestSupport.waitFor(() -> detail.items.size() == 3);
        // The test expects one step back in years plus grid position 11 to select year 2025 and
        // month 12. So grid positions are zero-based months.
        detail.previousYearView.performClick();
        detail.timeGrid.performItemClick(null, 11, 11);
        TestSupport.waitFor(() -> detail.items.size() == 2);
        assertEquals("2025-12-01", ((NewsItem) detail.items.get(0)).getDate());
        // The month is checked twice: through the query the activity recorded and through the two
        // items it now shows.
        assertTrue(detail.lastQuery.endsWith("id=11&y=2025&m=12"));
    }

    @Test
    public void aColumnWithoutIdCloses() {
        // The activity is built with no extras at all, so it has neither id nor name.
        assertTrue(Robolectric.buildActivity(ColumnDetailActivity.class).setup().get().isFinishing());
    }
}
