package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garterex.backend.Backend;
import com.garterex.model.NewsPhoto;
import com.garterex.ui.base.WaterFall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSetsTest {

    private static String set(String id, int coverHeight) {
        return "{\"cid\":\"1\",\"id\":\"" + id + "\",\"cover\":\"http://www.portal.example/img/100x" + coverHeight
                + "/3366cc.png\",\"photos\":[{\"url\":\"http://www.portal.example/img/8x8/607d8b.png\",\"description\":\"" + id + "\"}]}";
    }

    @Test
    public void coversGoToTheShorterColumnAndATapReviewsThatSet() throws Exception {
        Backend backend = Backend.start("{\"photosets\":[" + set("tall", 400) + "," + set("a", 100) + "," + set("b", 100)
                + "," + set("c", 100) + "]}", new File("target/uploads"));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            WaterFall waterFall = new WaterFall(host, null);
            host.setContentView(waterFall);
            waterFall.helper.load("http://api.portal.example/index.php?controller=m&pid=8&action=photoset&cid=1");
            LinearLayout inner = (LinearLayout) ((ScrollView) waterFall).getChildAt(0);
            final LinearLayout columns = (LinearLayout) inner.getChildAt(0);
            final LinearLayout left = (LinearLayout) columns.getChildAt(0);
            final LinearLayout right = (LinearLayout) columns.getChildAt(1);
            TestSupport.waitFor(() -> left.getChildCount() + right.getChildCount() == 4);
            assertEquals(1, left.getChildCount());
            assertEquals(3, right.getChildCount());

            right.getChildAt(1).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(ReviewPhoto.class.getName(), started.getComponent().getClassName());
            assertEquals("b", ((NewsPhoto) ((List) started.getSerializableExtra("intentdata")).get(0)).description);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void reviewShowsIndexCountAndDescriptionAsItPages() {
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
        assertEquals("1/3  一", intro.getText().toString());
        ((ViewPager) review.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/3  二", intro.getText().toString());
    }
}
