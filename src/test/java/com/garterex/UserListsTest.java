/*
 * Tests the signed-in user's list screens under Robolectric against a Backend started from inline
 * JSON: favorites in ShowCollect, comments in ShowComments and paged tips in HistoryLaunch. Before
 * each test, start() seeds news 1 and 2, favorites 1 and 2 and 31 tips for uid 7, and stores uid 7
 * in the "user" preferences. After each test, stop() shuts the server down. Each test builds its
 * activity, waits with TestSupport.waitFor until the loaded data appears, and then lays out the
 * list to reach its rows.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.backend.Backend;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    private Backend backend;

    private static String news(int id) {
        // Builds one news item whose title is 新闻 followed by the id; the comments test expects 新闻2
        // from the item with id 2.
        return "{\"id\":\"" + id + "\",\"title\":\"新闻" + id + "\",\"intro\":\"\",\"image\":\"\",\"url\":\"http://www.portal.example/n/"
                + id + ".html\",\"videotype\":\"1\",\"path1\":\"\",\"path2\":\"\",\"comment\":\"0\",\"date\":\"2026-12-01\"}";
    }

    @Before
    public void start() throws Exception {
        StringBuilder tips = new StringBuilder();
        // There are 31 tips, so with size 30 the first page holds 30 and page 2 holds exactly one,
        // tip 31, which the paging test checks.
        for (int i = 1; i <= 31; i++) {
            tips.append(i > 1 ? "," : "").append("{\"id\":\"t").append(i).append("\",\"content\":\"爆料").append(i)
                    .append("\",\"status\":1,\"url\":\"\",\"videotype\":\"1\",\"path1\":\"\",\"path2\":\"\"}");
        }
        backend = Backend.start("{\"news\":[" + news(1) + "," + news(2) + "],\"favorites\":{\"7\":[\"1\",\"2\"]},"
                + "\"tips\":{\"7\":[" + tips + "]}}", new File("target/uploads"));
        // commit() writes the uid synchronously, so it is stored before any activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("uid", "7").commit();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * ListView creates row views only during layout, so measuring and laying out at 480x800 first
     * is what makes getChildAt return a row. Header views come before the rows, hence the offset.
     * The index counts attached children, so it only reaches rows that are on screen.
     */
    private static View row(ListView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void favoritesAreListedAndRemovedInEditModeUntilNoneIsLeft() throws Exception {
        final ShowCollect collect = Robolectric.buildActivity(ShowCollect.class).setup().get();
        TestSupport.waitFor(() -> collect.adapter.getCount() == 2);
        collect.editView.performClick();
        assertEquals("完成", collect.editView.getText().toString());
        // Backend keeps favorites in a LinkedHashSet in insertion order, so the first row is news
        // 1, and that is why the wait checks for "1".
        row(collect.listView, 0).findViewById(R.id.item_delete).performClick();
        TestSupport.waitFor(() -> !backend.favorSet("7").contains("1"));
        assertEquals(1, collect.adapter.getCount());
        row(collect.listView, 0).findViewById(R.id.item_delete).performClick();
        TestSupport.waitFor(() -> backend.favorSet("7").isEmpty());
        // With no favorites left, the screen shows the empty-list tip and hides the list.
        assertEquals("暂无数据", ((TextView) collect.loadingLayout.findViewById(R.id.emptylist_tip)).getText().toString());
        assertEquals(View.GONE, collect.listView.getVisibility());
        // Drawing the whole window checks that the empty state renders without throwing.
        collect.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void commentsAreListedWithTheirNews() throws Exception {
        // The comment is put into the backend store before the activity starts, so the first load
        // returns it. Its newsid 2 makes mycommentlist nest news 2 under it.
        backend.commentsOf("7").add(new org.json.JSONObject().put("newsid", "2").put("comment", "好").put("status", "1")
                .put("date", "2026-12-02"));
        final ShowComments comments = Robolectric.buildActivity(ShowComments.class).setup().get();
        TestSupport.waitFor(() -> comments.adapter.getCount() == 1);
        View row = row(comments.listView, 0);
        assertEquals("好", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("新闻2", ((TextView) row.findViewById(R.id.item_intro)).getText().toString());
    }

    @Test
    public void tipsAppendTheSecondPageOnLoadMore() throws Exception {
        final HistoryLaunch history = Robolectric.buildActivity(HistoryLaunch.class).setup().get();
        TestSupport.waitFor(() -> history.items.size() == 30);
        // Twenty scrolls of 400 px carry the list well past its last row, which triggers loading
        // the next page.
        for (int i = 0; i < 20; i++) history.listView.scrollListBy(400);
        TestSupport.waitFor(() -> history.items.size() == 31);
        assertEquals("爆料31", history.items.get(30).content);
        // The page-2 request must carry pid 8, uid 7 and size 30.
        assertTrue(backend.requests.toString().contains("action=baoliaolist&pid=8&uid=7&size=30&page=2"));
    }
}
