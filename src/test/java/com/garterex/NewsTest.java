/*
 * Tests the news channel list, its pull-to-refresh list view and the news detail screen against a
 * local backend. The backend answers with 25 news items, the first two marked hot. A bare activity
 * hosts the channel view. The tests wait on background loads with TestSupport.waitFor and feed raw
 * touch events straight to the list.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garterex.adapter.NewsItem;
import com.garterex.backend.Backend;
import com.garterex.ui.base.UpdateListView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static final String API = "http://api.portal.example/index.php?controller=m&pid=8&action=newslist&cid=1";
    private Backend backend;
    private String data;
    private Activity host;

    @Before
    public void start() throws Exception {
        // Builds 25 items with ids 1 to 25 and titles 新闻1 to 新闻25, marks the first two as hot, and
        // leaves the image and video paths empty.
        StringBuilder news = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            news.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"cid\":\"1\",\"hot\":\"")
                    .append(i <= 2 ? 1 : 0).append("\",\"comment\":\"0\",\"date\":\"2026-12-01\",\"intro\":\"\",")
                    .append("\"videotype\":\"1\",\"title\":\"新闻").append(i).append("\",\"url\":\"http://www.portal.example/n/")
                    .append(i).append(".html\",\"image\":\"\",\"path1\":\"\",\"path2\":\"\"}");
        }
        data = "{\"news\":[" + news + "]}";
        backend = Backend.start(data, new File("target/uploads"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aChannelListsItsFirstPageLoadsMoreAndOpensTheTappedItem() throws Exception {
        final InformationChildren channel = new InformationChildren(host, "要闻", API, false);
        host.setContentView(channel);
        // The first page holds 20 items, and the hot strip shows the first hot title.
        TestSupport.waitFor(() -> channel.extraItems.size() == 20);
        assertEquals("新闻1", channel.hotDripText.getText().toString());
        // Scrolling 10 times by 400 pixels reaches the end of the list, which loads the next page:
        // the last 5 items, 21 to 25.
        for (int i = 0; i < 10; i++) channel.listView.scrollListBy(400);
        TestSupport.waitFor(() -> channel.extraItems.size() == 25);
        assertEquals("新闻21", channel.extraItems.get(20).getTitle());

        int firstRow = channel.listView.getHeaderViewsCount();
        // Rows are offset by the header count, so list position firstRow + 20 is item index 20,
        // the item with id 21.
        channel.listView.performItemClick(null, firstRow + 20, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowInforDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("21", ((NewsItem) started.getSerializableExtra("intentdata")).getId());
        assertEquals("要闻", started.getStringExtra("titleName"));
    }

    @Test
    public void aFailedLoadMoreWaitsForTheUserAndAsksForThatPageAgain() throws Exception {
        final InformationChildren channel = new InformationChildren(host, "要闻", API, false);
        host.setContentView(channel);
        TestSupport.waitFor(() -> channel.extraItems.size() == 20);
        // With the backend down, the next load-more fails and shows one toast.
        backend.stop();
        for (int i = 0; i < 10; i++) channel.listView.scrollListBy(400);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Waiting on the loading flag twenty times gives any automatic retry a chance to run. A
        // retry would show a second toast, and page must still be 1.
        for (int i = 0; i < 20; i++) TestSupport.waitFor(() -> !channel.loading); // room for a repeat
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, channel.page);

        backend = Backend.start(data, new File("target/uploads"));
        // An upward drag from y 300 to 100 followed by a release is the user action that asks for
        // the same page again, which now returns items 21 to 25.
        touch(channel.listView, MotionEvent.ACTION_DOWN, 300);
        touch(channel.listView, MotionEvent.ACTION_MOVE, 200);
        touch(channel.listView, MotionEvent.ACTION_MOVE, 100);
        touch(channel.listView, MotionEvent.ACTION_UP, 100);
        TestSupport.waitFor(() -> channel.extraItems.size() == 25);
        assertEquals("新闻21", channel.extraItems.get(20).getTitle());
    }

    private static void touch(UpdateListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is created with its down time and event time both set to now, at x = 10 with
        // meta state 0, and is sent straight to the list's onTouchEvent.
        list.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    private static int pull(UpdateListView list, float distance) {
        // A one-element array lets the lambda count refresh calls.
        final int[] refreshes = {0};
        list.setRefreshListener(() -> refreshes[0]++);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // A downward pull in two moves, then a release at the full distance.
        touch(list, MotionEvent.ACTION_MOVE, distance / 2);
        touch(list, MotionEvent.ACTION_MOVE, distance);
        touch(list, MotionEvent.ACTION_UP, distance);
        return refreshes[0];
    }

    @Test
    public void onlyAPullPastTheThresholdRefreshes() {
        UpdateListView list = new UpdateListView(host);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // A 20-pixel pull stays under the threshold, while a 3000-pixel pull passes it and
        // refreshes exactly once.
        assertEquals(0, pull(list, 20));
        assertEquals(1, pull(list, 3000));
    }

    @Test
    public void theDetailKeepsAFavoriteAndSendsAComment() throws Exception {
        // A stored uid of 7 makes the detail screen act for user 7.
        host.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uid", "7").commit();
        NewsItem item = new NewsItem();
        item.setId("3");
        item.setUrl("http://www.portal.example/n/3.html");
        item.setIsFavor("0");
        final ShowInforDetailActivity detail = Robolectric.buildActivity(ShowInforDetailActivity.class,
                new Intent().putExtra("intentdata", item)).setup().get();
        // The detail screen asks for the item's status when it opens, and the test waits for that
        // request before acting.
        TestSupport.waitFor(() -> backend.requests.toString().contains("action=newsstatus"));
        detail.findViewById(R.id.docellect).performClick();
        TestSupport.waitFor(() -> detail.collected);
        // The backend's favorites for user 7 now hold item 3.
        assertTrue(backend.favorSet("7").contains("3"));

        detail.findViewById(R.id.go_editcomment).performClick();
        // Runs 100 ms of main-looper time before checking that the comment dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(detail.commentDialog.isShowing());
        detail.commentInput.setText("好新闻");
        detail.commentDialog.findViewById(R.id.send).performClick();
        // Sending closes the dialog, and the backend stores the text as user 7's first comment.
        TestSupport.waitFor(() -> !detail.commentDialog.isShowing());
        assertEquals("好新闻", backend.commentsOf("7").get(0).getString("comment"));
    }
}
