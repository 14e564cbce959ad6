/*
 * A full-screen activity that shows photos from the intent's "intentdata" list in a swipeable
 * pager, with a "position/total description" caption. onCreate splits the list into parallel
 * arrays of URLs and descriptions, then wires up the pager adapter, a page listener and a download
 * button. It also configures an image fetcher sized to the screen width. saveToGallery writes the
 * current bitmap to the media store, asks for a scan of the public pictures directory, and then
 * recycles the bitmap.
 */
package com.garterex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garterex.model.NewsPhoto;
import com.garterex.desktop.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ReviewPhoto extends Activity {
        public static final String picturesDirectory = Environment.DIRECTORY_PICTURES;
    net.tsz.afinal.FinalBitmap imageFetcher;
    net.tsz.afinal.bitmap.core.BitmapDisplayConfig imageConfig;
    Handler handler = new PhotoHandler(this);
    ArrayList photoItems = new ArrayList<NewsPhoto>();
    ViewPager pager;
    /**
     * The current page and the page total.
     */
    int pageIndex = 0;
    int pageCount = 0;
    TextView introText;
    String[] descriptions;
    Bitmap bitmap;

    /**
     * bitmap must be set and not yet recycled. It is recycled at the end, so each bitmap can be
     * saved only once, and the method always returns true.
     */
    final boolean saveToGallery() {
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan targets the public pictures directory as a whole, not a single file.
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(picturesDirectory));
        intent.setData(uri);
        sendBroadcast(intent);
        bitmap.recycle();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_photo);
        com.baidu.mobstat.StatService.onPageStart(this, "相册预览");
        findViewById(R.id.goback).setOnClickListener(new BackClickListener(this));
        introText = (TextView) findViewById(R.id.pic_intro);
        List<NewsPhoto> photos = (List<NewsPhoto>) this.getIntent().getSerializableExtra("intentdata");
        // Without the extra, nothing is wired up and the screen stays empty.
        if (photos != null) {
            int count = photos.size();
            String[] imageUrls = new String[count];
            descriptions = new String[count];
            for (int i = 0; i < count; i++) {
                imageUrls[i] = photos.get(i).url;
                descriptions[i] = photos.get(i).description;
            }
            pager = (ViewPager) findViewById(R.id.pager);
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls);
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(new PhotoPageListener(this));
            pager.setCurrentItem(0);
            // At least one photo is needed, because the first description is read. For example,
            // five photos give "1/5  " followed by that description.
            introText.setText("1/" + count + "  " + descriptions[0]);
            findViewById(R.id.down).setOnClickListener(new DownloadClickListener(this,imageUrls));

            imageFetcher = net.tsz.afinal.FinalBitmap.create(this, BaseApplication.storagePath);
            imageConfig = new net.tsz.afinal.bitmap.core.BitmapDisplayConfig();
            int width = getResources().getDisplayMetrics().widthPixels;
            // The bitmap width is set to the screen width and the height to 0.
            imageConfig.setBitmapWidth(width);
            imageConfig.setBitmapHeight(0);
            imageFetcher.configLoadingImage(R.drawable.friends_sends_pictures_no);
            imageFetcher.configLoadfailImage(R.drawable.friends_sends_pictures_no);
        }
    }

    protected void onDestroy() {
        com.baidu.mobstat.StatService.onPageEnd(this, "相册预览");
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
