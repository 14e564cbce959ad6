/*
 * Robolectric tests for SkyRoomSingleClassActivity, which receives a course under "data" and lists
 * that course's lessons from the Backend. Tapping a lesson starts MainPlayer with that lesson.
 * Tapping emptyTip fetches the first page again. Without a course the activity finishes.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garterex.backend.Backend;
import com.garterex.bean.SkyRoomCourse;
import com.garterex.model.AreaAd;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkyRoomSingleClassActivityTest {

    /**
     * Builds one lesson in which the id fills the title and the video path, so the launched
     * player's title identifies the tapped row.
     */
    private static String lesson(int id) {
        return "{\"comment\":\"0\",\"id\":" + id + ",\"image\":\"http://www.lessons.example/img/8x8/009688.png\","
                + "\"area_id\":\"0\",\"intro\":\"i\",\"date\":\"2026-12-01\",\"path1\":\"http://www.lessons.example/v/"
                + id + ".mp4\",\"path2\":\"\",\"title\":\"第" + id + "课\",\"url\":\"\"}";
    }

    @Test
    public void listsTheCourseLessonsAndPlaysTheTappedOne() throws Exception {
        // Lessons are keyed by course id "7", the id set on the course passed in below.
        Backend backend = Backend.start("{\"courses\":{\"7\":[" + lesson(1) + "," + lesson(2) + "," + lesson(3) + "]}}",
                new File("target/uploads"));
        try {
            SkyRoomCourse course = new SkyRoomCourse();
            course.setId("7");
            course.setTitle("英语");
            final SkyRoomSingleClassActivity activity = Robolectric.buildActivity(SkyRoomSingleClassActivity.class,
                    new Intent().putExtra("data", course)).setup().get();
            // adapter stays null until the first response arrives, so it is checked before
            // getCount to keep the lambda from throwing.
            TestSupport.waitFor(() -> activity.adapter != null && activity.adapter.getCount() == 3);
            // Position 2 is expected to open the second lesson. List positions therefore run one
            // ahead of adapter indices.
            activity.listView.performItemClick(null, 2, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainPlayer.class.getName(), started.getComponent().getClassName());
            assertEquals("第2课", ((AreaAd) started.getSerializableExtra("data")).getTitle());

            activity.emptyTip.performClick();
            TestSupport.waitFor(() -> activity.adapter.getCount() == 3);
            // Two requests for page 1 of size 10 for course 7 are expected: one made on open and
            // one from the emptyTip tap. The reload starts again from page 1.
            assertEquals(2, backend.requests.stream().filter(r -> r.endsWith("&id=7&size=10&page=1")).count());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withoutACourseItCloses() {
        SkyRoomSingleClassActivity activity = Robolectric.buildActivity(SkyRoomSingleClassActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
