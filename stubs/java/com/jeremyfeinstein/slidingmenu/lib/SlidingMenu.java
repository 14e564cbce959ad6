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
    private View menu;
    private View content;
    private int behindOffset;
    private int touchMode;
    private boolean showing;
    private m_2 closedListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The on-closed listener. */
    public void a(m_2 listener) {
        closedListener = listener;
    }

    /** The content view. */
    public void a(View view) {
        content = replace(content, view, menu != null ? 1 : 0);
        if (showing) e();
    }

    /** The menu view. */
    public void b(View view) {
        menu = replace(menu, view, 0);
    }

    private View replace(View old, View view, int index) {
        if (old != null) removeView(old);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, index);
        return view;
    }

    /** The behind offset in pixels. */
    public void d(int offset) {
        behindOffset = offset;
    }

    /** Opens the menu when closed and closes it when open. */
    public void e() {
        showing = !showing;
        scrollTo(showing ? 0 : menuWidth(), 0);
        if (!showing && closedListener != null) closedListener.a();
    }

    /** Whether the menu shows. */
    public boolean f() {
        return showing;
    }

    /** The touch mode: 1 opens by a swipe anywhere, 0 only from the edge. */
    public void f(int mode) {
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
