/*
 * Builds a horizontal, scrollable row of text tabs from the bound pager's adapter, one per page,
 * and gives the current page's tab a highlight color. It installs itself as the pager's page
 * change listener and forwards every callback to the listener set here. Other code must therefore
 * register through setPageChangeListener rather than on the pager.
 */
package com.garterex.ui.interor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.R;

/**
 * A row of tabs, one per page title of the bound pager: a tapped tab shows its page, and the
 * shown page's tab is marked. Page changes are passed on to the listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void bindViewPager(ViewPager viewPager) {
        pager = viewPager;
        // This replaces any page change listener already on the pager, which is why the callbacks
        // are forwarded below.
        pager.setOnPageChangeListener(this);
        // Removing the old tabs first means binding again does not leave duplicate tabs.
        tabs.removeAllViews();
        // The pager's adapter must already be set. With zero pages the row stays empty, but the
        // indicator is still made visible.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab);
        }
        setVisibility(VISIBLE);
        mark(pager.getCurrentItem());
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on tab i being page i, in the order bindViewPager added them.
     */
    private void mark(int page) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == page ? R.color.month_selected_textcolor : R.color.black));
        }
    }

    @Override
    public void onPageSelected(int position) {
        mark(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
