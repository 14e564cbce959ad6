/*
 * Supplies the photo pager's pages. Each page is a new ImageView that is added to the container
 * and loaded through the activity's imageFetcher with its imageConfig, and it is removed again
 * when the pager drops it.
 */
package com.garterex;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** One page per photo, fetched by the screen's image fetcher. */
class PhotoPagerAdapter extends PagerAdapter {
    private final ReviewPhoto activity;
    private final String[] urls;

    PhotoPagerAdapter(ReviewPhoto activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity comparison
        // pairs them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        activity.imageFetcher.display(view, urls[position], activity.imageConfig);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
