package com.garterex.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garterex.R;

/**
 * The pull-to-refresh list that also loads more: scrolled to its last row it shows the footer and
 * asks its listener for the next page, until the owner says there is no more data.
 * refreshComplete() ends either kind of load. After a failed load-more the next one waits until
 * the user scrolls the list.
 */
public class CustomListView extends UpdateListView {
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean loadMoreFailed;
    private final TextView footer;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText(R.string.loading);
        footer.setPadding(0, 20, 0, 20);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void loadMoreFailed() {
        loadMoreFailed = true;
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        loadingMore = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (loadMoreListener != null && !loadingMore && !noMoreData && !loadMoreFailed
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footer.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) loadMoreFailed = false;
    }
}
