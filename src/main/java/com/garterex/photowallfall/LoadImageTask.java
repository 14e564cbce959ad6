/*
 * AsyncTask that loads one photo-wall image; its params are the URL and the index as a decimal
 * string. In the background it checks the shared ImageCache, then a file in the app cache
 * directory named from the URL's hash, downloading only when that file is absent, and decodes at
 * the column width. On the main thread it removes itself from MyScrollView.pendingTasks and shows
 * the bitmap in a view sized to the image's aspect ratio.
 */
package com.garterex.photowallfall;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garterex.R;
import com.garterex.util.BitmapUtil;
import com.garterex.util.DataUtils;

import java.io.File;
import java.nio.file.Files;

/**
 * Loads one photo of the wall (url, index) through the cache, scaled to the column width, and
 * shows it in its view: the given one, else the index's place in its column.
 */
class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final MyScrollView wall;
    private ImageView imageView;
    private String url;
    private int index;

    LoadImageTask(MyScrollView wall) {
        this(wall, null);
    }

    LoadImageTask(MyScrollView wall, ImageView imageView) {
        this.wall = wall;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        url = params[0];
        // The second parameter must be an integer string; this parse sits outside the try.
        index = Integer.parseInt(params[1]);
        Bitmap bitmap = wall.imageCache.getBitmap(url);
        if (bitmap != null) return bitmap;
        try {
            // An existing file is reused without downloading again.
            File file = new File(wall.getContext().getCacheDir(), "wall_" + Integer.toHexString(url.hashCode()));
            if (!file.exists()) Files.write(file.toPath(), DataUtils.getBytes(url));
            bitmap = BitmapUtil.loadBitmap(file.getPath(), wall.columnWidth, wall.columnWidth);
            wall.imageCache.putBitmap(url, bitmap);
            return bitmap;
        } catch (Exception e) {
            // Any download or decode failure ends here, and the view then shows the empty photo
            // placeholder.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        MyScrollView.pendingTasks.remove(this);
        if (imageView == null) {
            // Even indexes go to the left column and odd ones to the right, at row index / 2. For
            // example, index 5 is child 2 of the right column.
            LinearLayout column = index % 2 == 0 ? wall.leftColumn : wall.rightColumn;
            // If that row's view has not been added yet, the result is dropped.
            if (index / 2 >= column.getChildCount()) return;
            imageView = (ImageView) column.getChildAt(index / 2);
            imageView.setTag(R.string.image_url, url);
            if (!wall.imageViews.contains(imageView)) wall.imageViews.add(imageView);
        }
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.empty_photo);
            return;
        }
        imageView.getLayoutParams().width = wall.columnWidth;
        // Keeps the aspect ratio: a 400×600 bitmap in a 200-pixel column gets height 600 × 200 /
        // 400 = 300. Math.max keeps a zero width from dividing by zero.
        imageView.getLayoutParams().height = bitmap.getHeight() * wall.columnWidth / Math.max(1, bitmap.getWidth());
        imageView.setImageBitmap(bitmap);
        imageView.requestLayout();
    }
}
