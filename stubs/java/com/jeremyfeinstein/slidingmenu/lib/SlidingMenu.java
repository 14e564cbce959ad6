package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the sliding-menu widget (a small working replacement), built on SlidingContain: the
 * menu lies behind on the left, as wide as the view less the behind offset, and the content on
 * its right. Closed, the view is scrolled to the content; open, to the menu, with the content's
 * edge still showing. It moves at once, without the library's drag and animation.
 */
public class SlidingMenu extends SlidingContain {

    /** Told when the menu has closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    private View menu;
    private View content;
    private int behindOffset;
    private int touchMode;
    private boolean showing;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setContent(View view) {
        content = replace(content, view, menu != null ? 1 : 0);
        if (showing) toggle();
    }

    public void setMenu(View view) {
        menu = replace(menu, view, 0);
    }

    private View replace(View old, View view, int index) {
        if (old != null) removeView(old);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, index);
        return view;
    }

    /** The behind offset in pixels. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    /** Opens the menu when closed and closes it when open. */
    public void toggle() {
        showing = !showing;
        scrollTo(showing ? 0 : menuWidth(), 0);
        if (!showing && closedListener != null) closedListener.onClosed();
    }

    public boolean isMenuShowing() {
        return showing;
    }

    /** The touch mode: 1 opens by a swipe anywhere, 0 only from the edge. */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    private int menuWidth() {
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - behindOffset,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollTo(showing ? 0 : menuWidth(), 0);
    }
}
