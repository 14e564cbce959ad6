/*
 * Tests the sign-in screen against a local backend. Choosing the list's second platform signs in
 * with the identity set on the share SDK. The tests then check what ends up in the "user"
 * preferences and in the backend's request log.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;

import com.garterex.backend.Backend;

import java.io.File;
import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthPageTest {
    private Backend backend;
    private AuthPage page;

    @Before
    public void open() throws Exception {
        // Each test gets its own backend, started with an empty JSON object as its data.
        backend = Backend.start("{}", new File("target/uploads"));
        page = Robolectric.buildActivity(AuthPage.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
        // Clears the QZone identity so the next test starts with none, which is the case the
        // cancel test relies on.
        ShareSDK.setIdentity("QZone", null, null);
    }

    private SharedPreferences user() {
        return page.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Test
    public void signingInStoresTheUidTheBackendGives() throws Exception {
        ShareSDK.setIdentity("QZone", "u1", "ann");
        ListView platforms = (ListView) page.findViewById(R.id.lvPlats);
        // Position 1 is the QZone entry, as the cancel toast in the last test shows.
        platforms.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> page.isFinishing());
        assertEquals("1000", user().getString("uid", null));
        assertEquals("ann", user().getString("nickname", null));
        // The sign-in request must carry the platform's id and the nickname as query fields.
        assertTrue(backend.requests.toString().contains("openid=u1&nickname=ann"));
    }

    @Test
    public void aNicknameWithChineseCharactersAndASpaceArrivesWhole() throws Exception {
        ShareSDK.setIdentity("QZone", "u2", "江城 观众");
        ((ListView) page.findViewById(R.id.lvPlats)).performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> page.isFinishing());
        assertEquals("1000", user().getString("uid", null));
        // Once decoded, the nickname must appear whole and be followed by &, showing the space and
        // Chinese characters were encoded rather than cutting the field short.
        assertTrue(URLDecoder.decode(backend.requests.toString(), "UTF-8").contains("nickname=江城 观众&"));
    }

    @Test
    public void aCancelToldAndNothingStored() {
        ((ListView) page.findViewById(R.id.lvPlats)).performItemClick(null, 1, 1);
        // With no identity set, authorizing ends in a cancel, which is reported by a toast that
        // only appears once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QZone canceled at ACTION_AUTHORIZING", ShadowToast.getTextOfLatestToast());
        assertFalse(user().contains("uid"));
        assertFalse(page.isFinishing());
    }
}
