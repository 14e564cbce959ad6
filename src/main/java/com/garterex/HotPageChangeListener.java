/*
 * Repaints every dot on a page change of the hot-image pager and sets the caption from the
 * channel's item at that position. With a null dot list, only the caption changes. items must have
 * an entry for every page.
 */
package com.garterex;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/** Marks the shown hot image's dot and shows its title. */
class HotPageChangeListener implements ViewPager.OnPageChangeListener {
    private final InformationChildren channel;

    HotPageChangeListener(InformationChildren channel) {
        this.channel = channel;
    }

    @Override
    public void onPageSelected(int position) {
        // For example, with three dots and position 1, the middle dot gets the selected image and
        // the other two the normal one.
        for (int i = 0; channel.indicatorDots != null && i < channel.indicatorDots.size(); i++) {
            ((ImageView) channel.indicatorDots.get(i)).setImageResource(i == position
                    ? R.drawable.base_indicator_dot_selected : R.drawable.base_indicator_dot_normal);
        }
        channel.hotDripText.setText(channel.items.get(position).getTitle());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
