/*
 * Lists the user's saved favorites, fetched page by page from a URL built from the stored uid.
 * onCreate builds the views and the URL, then starts a GetCollectDatas task for page 1. The
 * CustomListView drives the later loads: pull-to-refresh resets to page 1 and load-more asks for
 * the next page, with the boolean argument passed as true only for a first-page load. The adapter
 * calls showEmptyState when it has nothing to show. The error image starts a fresh first-page
 * request. onResume drops any item no longer marked as a favorite.
 */
package com.garterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.adapter.CollectAdapter;
import com.garterex.adapter.NewsItem;
import com.garterex.ui.base.CustomListView;
import com.garterex.ui.base.OnLoadMoreListener;
import com.garterex.ui.base.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowCollect extends Activity implements View.OnClickListener, EmptyStateListener, OnLoadMoreListener,
		OnRefreshListener {
	CustomListView listView;
	CollectAdapter adapter;
	View errorLayout;
	/**
	 * One-based page number, appended as text to url, which ends in "page=".
	 */
	private int page = 1;
	private String url = null;
	/**
	 * The same list is handed to the adapter; onResume swaps in a new list and passes it to the
	 * adapter again.
	 */
	ArrayList items = new ArrayList();
	TextView editView = null;
	Dialog dialog = null;
	View loadingLayout = null;
	boolean isLoading;
	private String userId;
	private ImageView errorImage = null;

	// 初始化页面显示元素
	private void initViews() {
		loadingLayout = findViewById(R.id.loading_lay);
		errorLayout = findViewById(R.id.error_lay);
		errorImage = (ImageView) findViewById(R.id.errorImage);
		errorImage.setOnClickListener(this);
		((ImageView) findViewById(R.id.collect_avatar)).setOnClickListener(new CollectAvatarClickListener(this));
		editView = (TextView) findViewById(R.id.edit_collect);
		editView.setOnClickListener(new EditCollectClickListener(this));
		listView = (CustomListView) findViewById(R.id.information_display);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		
		adapter = new CollectAdapter(this, items);
		adapter.setEmptyStateListener(this);
		listView.setListAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
	}
	
	/**
	 * Reads the object at index; opt returns null for an index out of range, so index must be
	 * valid. Each of the six keys must be present, or getString throws JSONException.
	 */
	public NewsItem parseCollect(JSONArray jsonArray, int index) throws JSONException {
		JSONObject o = (JSONObject) jsonArray.opt(index);
		NewsItem item = new NewsItem();
		item.setTitle(o.getString("title"));
		item.setId(o.getString("id")+"");
		item.setPath1(o.getString("path1"));
		item.setPath2(o.getString("path2"));
		item.setUrl(o.getString("url"));
		item.setIsFavor(o.getString("isfavor"));
		return item;
	}
	
	/**
	 * 如果没有数据，就显示空界面提示。
	 */
	@Override
	public void showEmptyState() {
		// Leaving edit mode and restoring the edit label keeps the header consistent once nothing
		// is left to edit.
		editView.setText(R.string.edit_collect);
		adapter.setEditMode(false);
		// A parent still draws a hidden child that has an animation, such as refreshComplete's.
		listView.clearAnimation();
		listView.setVisibility(View.GONE);
		// The list is marked as having no more data, and the shared loading layout is reused to
		// show the no-data tip without a spinner.
		listView.setNoMoreData(true);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.findViewById(R.id.load_progress).setVisibility(View.GONE);
		TextView t = (TextView) loadingLayout.findViewById(R.id.emptylist_tip);
		t.setTextColor(getResources().getColor(R.color.black));
		t.setText(R.string.no_data);

	}

	@Override
	public void onLoadMore() {
		// The page is incremented before use: after page 1 has loaded, this requests url + "2".
		new GetCollectDatas(this, false).execute(url + ++page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		new GetCollectDatas(this, true).execute(url + page);
	}
	
	/**
	 * Falls back to "0" when no uid is stored, and also updates the userId field.
	 */
	public String readUserId() {
		SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("uid", "0");
		return userId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.errorImage:
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
			TextView t = (TextView) loadingLayout.findViewById(R.id.emptylist_tip);
			t.setTextColor(getResources().getColor(R.color.black));
			t.setText(R.string.loading);
			errorLayout.setVisibility(View.GONE);
			// Retry always restarts from page 1, using true like a refresh.
			page = 1;
			page = 1;
			new GetCollectDatas(this, true).execute(url + page);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		com.baidu.mobstat.StatService.onPageStart(this, "我的收藏");
		initViews();
		SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		userId = pref.getString("uid", "0");
		// The uid is fixed into the URL once here; a uid stored later is not picked up until the
		// activity is recreated.
		url = String
				.format("http://api.portal.example/index.php?controller=m&action=myfavorlist&pid=8&uid=%s&size=30&page=",
						userId);
		findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
		TextView t = (TextView) findViewById(R.id.emptylist_tip);
		t.setTextColor(getResources().getColor(R.color.black));
		t.setText(R.string.loading);
		// The first load runs with page still 1.
		new GetCollectDatas(this, true).execute(url + page);
	}

	@Override
	protected void onDestroy() {
		com.baidu.mobstat.StatService.onPageEnd(this, "我的收藏");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps only items whose isFavor is exactly "1"; an item with a null isFavor would make
		// equals throw. On the first resume the list is still empty.
		ArrayList<NewsItem> favorites = new ArrayList<NewsItem>();
		for (NewsItem item : (ArrayList<NewsItem>) items) {
			if (item.getIsFavor().equals("1")) {
				favorites.add(item);
			}
		}
		// The old list is emptied before the field points to the filtered copy, and the adapter is
		// then given the new list.
		items.clear();
		items = favorites;
		if (adapter != null) {
			adapter.setData(items);
			adapter.notifyDataSetChanged();
		}
	}

}
