/*
 * Robolectric tests of DesktopActivity's onActivityResult upload paths, plus the MyScrollView
 * photo wall and the ShowImageActivity picker. Request code 2 with a list of file paths uploads
 * each file under its own name into the Backend's upload directory. Code 3 with a video over the
 * size limit shows an alert and uploads nothing. Code 1 with only a content uri uploads that media
 * row's bytes. The wall test checks that a longer list replaces a shorter one. The picker test
 * checks that confirm needs a selection and then broadcasts the chosen path.
 */
package com.garterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.backend.Backend;
import com.garterex.photowallfall.MyScrollView;
import com.garterex.photowallfall.ShowImageActivity;
import com.garterex.ui.base.PhotoInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void pickedImagesReachTheBackendUnderTheirNames() throws Exception {
        // A fresh temporary directory, so only this test's uploads can appear in it.
        final File uploads = Files.createTempDirectory("uploads").toFile();
        Backend backend = Backend.start(StartAndDesktopTest.DATA, uploads);
        try {
            File dir = Files.createTempDirectory("picked").toFile();
            ArrayList<String> paths = new ArrayList<String>();
            for (String name : new String[]{"a.jpg", "b.jpg"}) {
                File file = new File(dir, name);
                // Each file's content is its own name, so reading a stored file back shows which
                // source ended up under which name.
                Files.write(file.toPath(), name.getBytes());
                paths.add(file.getPath());
            }
            final DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
            desktop.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("intentdata", paths));
            // uploading is cleared once both files are sent, after which the progress dialog must
            // be hidden.
            TestSupport.waitFor(() -> !desktop.uploading);
            assertEquals("a.jpg", new String(Files.readAllBytes(new File(uploads, "a.jpg").toPath())));
            assertTrue(new File(uploads, "b.jpg").isFile());
            assertFalse(desktop.progressDialog.isShowing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aVideoOverTheLimitIsRefused() throws Exception {
        File video = File.createTempFile("big", ".mp4");
        RandomAccessFile raf = new RandomAccessFile(video, "rw");
        // setLength creates a file of 251 × 1024 × 1024 = 263,192,576 bytes without writing them.
        // The test expects that size to exceed the video limit.
        raf.setLength(251L * 1024 * 1024);
        raf.close();
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        desktop.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(desktop.getString(R.string.video_size_toolarge),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal happens before any upload starts, so the uploading flag never becomes true.
        assertFalse(desktop.uploading);
        video.delete();
    }

    @Test
    public void aPictureResultWithoutExtrasUploadsItsPath() throws Exception {
        final File uploads = Files.createTempDirectory("uploads").toFile();
        Backend backend = Backend.start(StartAndDesktopTest.DATA, uploads);
        try {
            ContentValues row = new ContentValues();
            // Inserts a MediaStore image row and writes "c" through the resolver. The result
            // intent then carries only the row's uri, with no extras.
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "c.jpg");
            DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
            Uri uri = desktop.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            java.io.OutputStream out = desktop.getContentResolver().openOutputStream(uri);
            out.write("c".getBytes());
            out.close();
            desktop.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
            // The upload directory is new, so a single file there is this upload. Its name is not
            // checked, only its bytes.
            TestSupport.waitFor(() -> uploads.list().length == 1);
            assertEquals("c", new String(Files.readAllBytes(uploads.listFiles()[0].toPath())));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void thePhotoWallShowsEveryEntryOfALongerList() throws Exception {
        Backend backend = Backend.start(StartAndDesktopTest.DATA, new File("target/uploads"));
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            for (int i = 0; i < 6; i++) {
                photos.add(new PhotoInfo());
                photos.get(i).url = "http://www.portal.example/img/8x8/607d8b.png";
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MyScrollView wall = new MyScrollView(Robolectric.buildActivity(Activity.class).setup().get());
            // Passing two entries and then six requires the second call to lay out the full longer
            // list. The six end up split three per column.
            wall.setImageInfos(new ArrayList<PhotoInfo>(photos.subList(0, 2)));
            wall.setImageInfos(photos);
            final ViewGroup content = (ViewGroup) ((ViewGroup) wall.getChildAt(0)).getChildAt(0);
            assertEquals(3, ((ViewGroup) content.getChildAt(0)).getChildCount());
            assertEquals(3, ((ViewGroup) content.getChildAt(1)).getChildCount());
            // The last cell of the second column getting a drawable shows that image loading
            // reaches the final entry.
            TestSupport.waitFor(() -> ((ImageView) ((ViewGroup) content.getChildAt(1)).getChildAt(2)).getDrawable() != null);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void confirmNeedsASelectionThenBroadcastsIt() throws Exception {
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("picture", ".png");
            // Writes real 40 by 30 PNGs so the grid has decodable bitmaps to show.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
            paths.add(picture.getPath());
        }
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<String>(paths))).setup().get();
        // Confirm with nothing selected must only show the "too few" toast, not broadcast.
        show.findViewById(R.id.select_confirm_btn).performClick();
        assertEquals(show.getString(R.string.image_upload_lessNum_string), ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) show.findViewById(R.id.child_grid);
        // The grid creates its child cells only once it is measured and laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.grid_image);
        assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
        grid.getChildAt(1).performClick();
        // With one image selected the title reports eight more allowed, so the picker's limit
        // works out to nine.
        assertEquals("还可以选择8张", ((TextView) show.findViewById(R.id.imagesmgr_title_tv)).getText().toString());
        show.findViewById(R.id.select_confirm_btn).performClick();
        // The first broadcast must be "selectPicture", carrying only the second path, the one
        // tapped.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("selectPicture", sent.getAction());
        assertEquals(Arrays.asList(paths.get(1)), sent.getSerializableExtra("intentdata"));
    }
}
