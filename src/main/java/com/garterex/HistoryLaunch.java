/*
 * Shows a paged history list for the uid stored in the "user" preferences. Each page is fetched by
 * HistoryLoadTask from listUrl, which ends with "page=" so the page number is appended at call
 * time, and parseItem turns one JSON array element into a HistoryItem. The first load,
 * pull-to-refresh and the error-image retry all restart at page 1 and pass true to the task, while
 * load-more advances page and passes false. Tapping a row looks the item up in adapter and runs
 * HistoryItemTask on it.
 */
package com.garterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.adapter.HistoryAdapter;
import com.garterex.ui.base.CustomListView;
import com.garterex.ui.base.OnLoadMoreListener;
import com.garterex.ui.base.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLaunch extends Activity implements AdapterView.OnItemClickListener,
		OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
	public HistoryAdapter adapter;
	CustomListView listView;
	ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
	/**
	 * One-based page counter; only onLoadMore increases it, and every fresh load sets it back to
	 * 1.
	 */
	private int page = 1;
	private String listUrl = null;
	View loadingLayout = null;
	View errorLayout;
	boolean loading;
	private ImageView errorImage = null;
	Dialog dialog = null;
	TextView collectButton ;

	/**
	 * getString and getInt throw JSONException when a key is missing, so one incomplete element
	 * aborts the call instead of producing a half-filled item.
	 */
	public HistoryItem parseItem(JSONArray array, int index)
			throws JSONException {
		JSONObject object = (JSONObject) array.opt(index);
		HistoryItem item = new HistoryItem(this);
		item.id = object.getString("id");
		item.content = object.getString("content");
		item.status = object.getInt("status");
		item.url = object.getString("url");
		item.videoType = object.getString("videotype");
		item.path1 = object.getString("path1");
		item.path2 = object.getString("path2");
		
		return item;
	}

	@Override
	public void onLoadMore() {
		// The counter is incremented before use, so after page 1 this requests page 2.
		new HistoryLoadTask(this, false).execute(listUrl+ (++page));
	}

	@Override
	public void onRefresh() {
		page = 1;
		listUrl = String
				.format("http://cloud.tvstation.example/index.php?controller=m&action=baoliaolist&pid=8&uid=%s&size=30&page=",getUid());
		
		new HistoryLoadTask(this, true).execute(listUrl+ page);
	}

	public String getUid() {
		SharedPreferences preferences = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		// Falls back to "0" when no uid has been stored, and that value is still put into the list
		// URL.
		return preferences.getString("uid", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.errorImage:
			// The retry swaps the error layout for the loading layout with its spinner and loading
			// text, then reloads from page 1 as a refresh.
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			loadingLayout.findViewById(R.id.load_progress).setVisibility(
					View.VISIBLE);
			TextView textView = (TextView) loadingLayout
					.findViewById(R.id.emptylist_tip);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setText(R.string.loading);
			page = 1;
			listUrl = String
					.format("http://cloud.tvstation.example/index.php?controller=m&action=baoliaolist&pid=8&uid=%s&size=30&page=",getUid());
			new HistoryLoadTask(this, true).execute(listUrl+ page);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_launch);
		loadingLayout = findViewById(R.id.loading_lay);
		com.baidu.mobstat.StatService.onPageStart(this, "我的爆料");
		collectButton = (TextView) findViewById(R.id.edit_collect);
		collectButton.setOnClickListener(new CollectClickListener(this));
		errorLayout = findViewById(R.id.error_lay);
		errorImage = (ImageView) findViewById(R.id.errorImage);
		errorImage.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.history_display);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		findViewById(R.id.history_avatar).setOnClickListener(new AvatarClickListener(this));
		// The list stays hidden behind the loading indicator until the first page is handled; page
		// is still 1 from its initializer here.
		loadFirstPage();
	}

	private void loadFirstPage() {
		listView.setVisibility(View.GONE);
		findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.emptylist_tip);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setText(R.string.loading);
		SharedPreferences preferences = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		HistoryLoadTask loadTask = new HistoryLoadTask(this, true);
		listUrl=String.format("http://cloud.tvstation.example/index.php?controller=m&action=baoliaolist&pid=8&uid=%s&size=30&page=",preferences.getString("uid", "0"));
		loadTask.execute(listUrl+ page);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		com.baidu.mobstat.StatService.onPageEnd(this, "我的爆料");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter index is one less than the list position, so tapping position 1 opens item
		// 0.
		HistoryItem item = adapter.getHistoryItem(position - 1);
		new HistoryItemTask(this,item).execute();
	}

}
