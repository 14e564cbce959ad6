/*
 * Arranges photo item views in vertical columns of equal width, two by default, inside a scroll
 * container. Each item goes into whichever column is currently shortest, and its bottom offset is
 * recorded. The photo list in items is requested page by page through the shared image loader,
 * each request tagged with its item index and sent to imageHandler. As the view scrolls,
 * onScrollChanged moves a window of item indices for each column near the screen, and clear resets
 * every column for a new set.
 */
package com.garterex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garterex.ReviewPhoto;
import com.garterex.image.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class WaterFall extends ElasticScrollView implements ItemClickListener{
	public ColumnHelper helper;
    private LinearLayout columnContainer;
    private ArrayList columns;
    private DelayedHandler handler;
    /**
     * State kept per column, indexed by column: the total item height, the window bounds kept by
     * onScrollChanged, and the number of items counted into the column.
     */
    private int[] columnHeights;
    private int[] firstVisibleIndex;
    private int[] lastVisibleIndex;
    private int[] columnCounts;
    ArrayList items;
    int columnWidth;
    private int columnCount;
    /**
     * The next page to request. Each page holds pageSize items, and no index at or past maxItems
     * is requested.
     */
    private int pageIndex = 0;
    private int pageSize;
    private int maxItems;//最大加载项
    private Random random;
    /**
     * Static, so every WaterFall shares one loader, and each new instance's init replaces it.
     */
    public static ImageLoader imageLoader;
    /**
     * Set by loadNextPage. While it is true, addItem places items without counting them in
     * columnCounts or lastVisibleIndex.
     */
    private boolean restoring;//恢复
    Activity activity;
    Handler imageHandler = new ImageHandler(this);

    /**
     * Returns the largest column height, scanning from column 0; it needs at least one column.
     */
    final int maxColumnHeight() {
        int ret = columnHeights[0];

        for (int i = 1; i < columnHeights.length; ++i) {
            if (columnHeights[i] > ret) {
                ret = columnHeights[i];
            }
        }
        return ret;
    }

	public WaterFall(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
    }
	
	public WaterFall(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		imageLoader = new ImageLoader(context);
		handler = new DelayedHandler(this);
		helper = new ColumnHelper(this);
        columnCount = 2;//初始列数
        pageSize = 30;
        maxItems = 10000;
        random = new Random();
        // The columns split the display width evenly: a screen 1080 px wide gives two columns of
        // 540 px, which is also the width images are loaded at.
        columnWidth = getResources().getDisplayMetrics().widthPixels / columnCount;
        imageLoader.setTargetWidth(columnWidth);
        columnHeights = new int[columnCount];
        firstVisibleIndex = new int[columnCount];
        lastVisibleIndex = new int[columnCount];
        columnCounts = new int[columnCount];
        columns = new ArrayList();
        
        //构造容器
        columnContainer = new LinearLayout(getContext());
        columnContainer.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        addInnerView(columnContainer, containerLP);

        // Each column is a vertical LinearLayout of fixed width and wrap-content height, placed
        // side by side in the container and kept in columns by index.
        for (int i = 0; i < columnCount; ++i) {
            LinearLayout newColumn = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            newColumn.setOrientation(LinearLayout.VERTICAL);
            columnContainer.addView(newColumn, lp);
            columns.add(newColumn);
        }
	}
	
	/**
	 * The bottom offset is the column's height after the item is added, which is the item's lower
	 * edge within its column.
	 */
	void addItem(ItemView newItem) {
        int col = shortestColumn();
        ((LinearLayout) columns.get(col)).addView(newItem);
        columnHeights[col] += newItem.getItemHeight();
        newItem.setBottomOffset(columnHeights[col]);
        if (!restoring) {
            columnCounts[col]++;
            lastVisibleIndex[col]++;
        }
    }
	
	/** Empties the columns for another channel, whose sets then start again from the first page. */
	void clear() {
        // items must already be assigned. A fresh ImageHandler is created for the next set's
        // requests.
        scrollTo(0, 0);
        items.clear();
        for (int i = 0; i < columnCount; ++i) {
            ((LinearLayout) columns.get(i)).removeAllViews();
            columnHeights[i] = firstVisibleIndex[i] = lastVisibleIndex[i] = columnCounts[i] = 0;
        }
        pageIndex = 0;
        imageHandler = new ImageHandler(this);
    }

	void loadNextPage(boolean restore) {
        restoring = restore;
        // Requests one page. With pageSize 30 and pageIndex 1 this covers indices 30 to 59, cut
        // short by maxItems or the list size. pageIndex advances even when nothing is requested.
        for (int i = pageSize * pageIndex; i < pageSize * (pageIndex + 1) && i < maxItems && i < items.size(); ++i) {
        	imageLoader.loadImage(((PhotoInfo) items.get(i)).url, null, imageHandler, i);
        }
        ++pageIndex;
    }
	
	/**
	 * Strict less-than keeps ties on the lower index: heights {300, 300} pick column 0, and {300,
	 * 250} pick column 1.
	 */
	private int shortestColumn() {
        int ret = 0;
        for (int i = 1; i < columnHeights.length; ++i) {
            if (columnHeights[i] < columnHeights[ret]) {
                ret = i;
            }
        }
        return ret;
    }
	
	@Override
    public void onClick(int index) {
        Intent intent = new Intent(activity, ReviewPhoto.class);
        intent.putExtra("intentdata", ((PhotoInfo) items.get(index)).photoData);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }
    
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each column keeps a window of items whose bottom offsets lie between t - 2 screens and t
        // + 3 screens, from firstVisibleIndex to one before lastVisibleIndex. Each call moves each
        // bound by at most one item, and only children that the column holds are read.
        int ch = getHeight();

        // Worked example with a view height of 800: scrolling down to t 2000 moves the first bound
        // past an item whose bottom offset is under 400 and admits items up to 4400. Downward
        // updates start only once t passes two screens.
        if (t > oldt){
            if (t > ch * 2) {
                for (int i = 0; i < columnCount; ++i) {
                    LinearLayout column = (LinearLayout) columns.get(i);
                    if (firstVisibleIndex[i] < columnCounts[i] && ((ItemView) column.getChildAt(firstVisibleIndex[i])).getBottomOffset() < t - 2 * ch) {
                        ++firstVisibleIndex[i];
                    }
                    if (columnCounts[i] > 0 && ((ItemView) column.getChildAt(Math.min(lastVisibleIndex[i], columnCounts[i] - 1))).getBottomOffset() <= t + 3 * ch) {
                        lastVisibleIndex[i] = Math.min(lastVisibleIndex[i] + 1, columnCounts[i]);
                    }
                }
            }
        } else {
            for (int i = 0; i < columnCount; ++i) {
                LinearLayout column = (LinearLayout) columns.get(i);
                if (lastVisibleIndex[i] > 0 && ((ItemView) column.getChildAt(lastVisibleIndex[i] - 1)).getBottomOffset() > t + 3 * ch) {
                    --lastVisibleIndex[i];
                }
                if (columnCounts[i] > 0 && ((ItemView) column.getChildAt(Math.max(firstVisibleIndex[i] - 1, 0))).getBottomOffset() >= t - 2 * ch) {
                    firstVisibleIndex[i] = Math.max(firstVisibleIndex[i] - 1, 0);
                }
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
	
	/**
	 * 手指离开屏幕后延迟200毫秒发送消息
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        	handler.sendMessageDelayed(handler.obtainMessage(), 200);
			break;
        }
		return super.onTouchEvent(event);
	}
	
}
