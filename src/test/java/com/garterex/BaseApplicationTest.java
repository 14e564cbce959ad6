/*
 * Checks that starting the application creates its storage folders and image loader and writes a
 * share image.
 */
package com.garterex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garterex.desktop.BaseApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithStorageFoldersImageLoaderAndShareImage() throws Exception {
        assertTrue(new File(BaseApplication.storagePath).isDirectory());
        assertTrue(new File(BaseApplication.liveDirPath).isDirectory());
        assertTrue(new File(BaseApplication.adsDirPath).isDirectory());
        assertNotNull(BaseApplication.bitmapUtils);
        // The share image is written in the background, so the test polls up to 100 times at 50
        // ms, about five seconds, for a non-empty file.
        for (int i = 0; i < 100 && (BaseApplication.picGlancePath == null
                || new File(BaseApplication.picGlancePath).length() == 0); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(BaseApplication.picGlancePath).length() > 0);
    }
}
