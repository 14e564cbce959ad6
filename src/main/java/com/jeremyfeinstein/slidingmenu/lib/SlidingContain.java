/*
 * Lays its children side by side from left to right and scrolls horizontally with a Scroller.
 * onMeasure requires exact sizes and measures every child with this layout's own specs, so each
 * child fills one full width. onLayout then places child i at x = i × width; with a width of 480,
 * the offsets are 0, 480 and 960. computeScroll follows the scroller's current x frame by frame
 * while an animation runs.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 横向依次排列子视图，并通过 Scroller 平滑滚动的容器
 */
public class SlidingContain extends LinearLayout {
	
	private int mScrollOffset = 0;

	private Scroller scroller;

	public SlidingContain(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		scroller = new Scroller(context);
	}

	public SlidingContain(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
		scroller = new Scroller(context);
	}

	/**
	 * While the scroller is active, the view jumps to its current x and asks for another frame; y
	 * always stays 0.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			// 调用startScroll的时候scroller.computeScrollOffset()返回true，
			// 所以会进入下面的条件
			// 产生了动画效果，每次滚动一点点
			scrollTo(this.scroller.getCurrX(), 0);
			postInvalidate();// 刷新界面
		} 
	}
	
	/**
	 * Children are placed by measured width alone, ignoring padding and margins, and every child
	 * starts at top 0.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final int childWidth = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
			childLeft += childWidth;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, so wrap_content or an unspecified parent makes
		// measuring throw.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("AllAppsScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("AllAppsScrollLayout only can run at EXACTLY mode!");
		}
		// The children are given the same width and height as this layout
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Passing the parent specs through unchanged gives each child exactly this layout's
			// size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
