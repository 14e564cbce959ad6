/*
 * Lists the user's own comments, each paired with the news item it belongs to, fetched 30 per page
 * through GetCommentDatas tasks. Every request path (first load, refresh, load-more and the
 * error-image retry) rebuilds url from the currently stored uid before requesting, so a uid change
 * is seen on the next request. A true flag goes with each first-page request and false with
 * load-more. parseComment turns one JSON row into a NewsItem.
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

import com.garterex.adapter.CommentAdapter;
import com.garterex.adapter.NewsItem;
import com.garterex.ui.base.CustomListView;
import com.garterex.ui.base.OnLoadMoreListener;
import com.garterex.ui.base.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowComments extends Activity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
	CustomListView listView;
	CommentAdapter adapter;
	View errorLayout;
	private int page = 1;
	private String url = null;
	ArrayList items = new ArrayList();
	View loadingLayout = null;
	boolean isLoading;
	private ImageView errorImage = null;
	Dialog dialog = null;

	// 初始化页面显示元素
	private void initViews() {
		loadingLayout = findViewById(R.id.loading_lay);
		errorLayout = findViewById(R.id.error_lay);
		errorImage = (ImageView) findViewById(R.id.errorImage);
		errorImage.setOnClickListener(this);
		((ImageView) findViewById(R.id.comment_avatar)).setOnClickListener(new CommentAvatarClickListener(this));
		listView = (CustomListView) findViewById(R.id.information_display);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		adapter = new CommentAdapter(this, items);
		listView.setListAdapter(adapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}

	/**
	 * Comment fields sit at the top level of the row, while the news fields come from the nested
	 * "news" object. Any missing key throws JSONException.
	 */
	public NewsItem parseComment(JSONArray jsonArray, int index) throws JSONException {
		JSONObject o = (JSONObject) jsonArray.opt(index);
		NewsItem item = new NewsItem();
		item.setDate(o.getString("date"));
		item.setComment(o.getString("comment"));
		item.setStatus(o.getString("status"));
		JSONObject news = o.getJSONObject("news");
		item.setId(news.getString("id")+"");
		item.setTitle(news.getString("title"));
		item.setIntro(news.getString("intro"));
		item.setImage(news.getString("image"));
		item.setUrl(news.getString("url"));
		item.setVideoType(news.getString("videotype"));
		item.setIsFavor(news.getString("isfavor"));
		item.setPath1(news.getString("path1"));
		item.setPath2(news.getString("path2"));
		return item;
	}
	
	/**
	 * Returns "0" when no uid is stored.
	 */
	public String getUid() {
		SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		return pref.getString("uid", "0");
	}
	
	@Override
	public void onLoadMore() {
		url = String
				.format("http://api.portal.example/index.php?controller=m&action=mycommentlist&pid=8&uid=%s&size=30&page=",
						getUid());
		// Pre-increment: with page at 1, this requests url + "2".
		new GetCommentDatas(this, false).execute(url + ++page);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts paging at 1 so the next load-more asks for page 2.
		page = 1;
		url = String
				.format("http://api.portal.example/index.php?controller=m&action=mycommentlist&pid=8&uid=%s&size=30&page=",
						getUid());
		new GetCommentDatas(this, true).execute(url + page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry shows the loading spinner and text in place of the error layout before requesting
		// page 1 again.
		case R.id.errorImage:
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			loadingLayout.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
			TextView tip = (TextView) loadingLayout.findViewById(R.id.emptylist_tip);
			tip.setTextColor(getResources().getColor(R.color.black));
			tip.setText(R.string.loading);
			url = String
					.format("http://api.portal.example/index.php?controller=m&action=mycommentlist&pid=8&uid=%s&size=30&page=",
							getUid());
			page = 1;
			new GetCommentDatas(this, true).execute(url + page);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comments);
		com.baidu.mobstat.StatService.onPageStart(this, "我的评论");
		initViews();
		// onCreate reads the uid inline, with the same "0" fallback as getUid.
		url = String
				.format("http://api.portal.example/index.php?controller=m&action=mycommentlist&pid=8&uid=%s&size=30&page=",
						getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "0"));
		page = 1;
		new GetCommentDatas(this, true).execute(url + page);
	}

	@Override
	protected void onDestroy() {
		com.baidu.mobstat.StatService.onPageEnd(this, "我的评论");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
