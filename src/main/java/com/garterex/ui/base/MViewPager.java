/*
 * Pages like a normal pager but also watches each touch. It records where the finger went down
 * and, on release, reports the current page to the listener if the finger moved less than the
 * touch slop both across and down.
 */
package com.garterex.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A pager that tells its listener which page was tapped (a touch that did not move). */
public class MViewPager extends ViewPager {
    private OnItemClickListener itemClickListener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the system's slop in pixels for this screen density, and any movement below it
        // counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && itemClickListener != null && getAdapter() != null
                && getAdapter().getCount() > 0 && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            itemClickListener.onItemClick(getCurrentItem());
        }
        // The event is always passed on to the pager, so swiping still pages whether or not a tap
        // was reported.
        return super.onTouchEvent(event);
    }
}
