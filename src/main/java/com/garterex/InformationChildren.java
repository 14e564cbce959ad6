/*
 * A LinearLayout that shows a list of news items fetched page by page from a URL, and outside area
 * mode adds a swipeable hot-image header with dot indicators above the list. Only the
 * four-argument constructor sets the URL template and starts the first load. Every load goes
 * through loadData, which hands the URL to LoadItemsTask. Pull-to-refresh and the error-image tap
 * restart at page 1 and replace the list, while scrolling to load more moves to the next page and
 * appends. The loading, loadingMore and refreshing flags are shared with that background work.
 */
package com.garterex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garterex.adapter.HeadItemsAdpter;
import com.garterex.adapter.HotImageAdapter;
import com.garterex.adapter.NewsItem;
import com.garterex.desktop.BaseApplication;
import com.garterex.ui.base.CustomListView;
import com.garterex.ui.base.MViewPager;
import com.garterex.ui.base.OnItemClickListener;
import com.garterex.ui.base.OnLoadMoreListener;
import com.garterex.ui.base.OnRefreshListener;
import com.garterex.util.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationChildren extends LinearLayout implements View.OnClickListener,OnItemClickListener,OnLoadMoreListener,OnRefreshListener{
	private LinearLayout indicatorLayout = null;
	List indicatorDots = null;
	MViewPager viewPager ;
	//当前的页码
	int page = 1;
	ArrayList<ImageView> imageViews = new java.util.ArrayList<ImageView>();
	ArrayList<NewsItem> items = new java.util.ArrayList<NewsItem>();
	ArrayList<NewsItem> extraItems = new ArrayList<NewsItem>();
	String titleName = "";
	private final int REQ_LOAD_FIRST=101;
	private final int REQ_LOAD_MORE=102;
	boolean loadingMore,refreshing;
	private final int REQ_REFRESH=103;
	private final int REQ_RETRY=104;
	Context context = null;
	private LayoutInflater inflater = null;
	View rootView;
	boolean areaMode;
	TextView hotDripText;
	CustomListView listView;
	HeadItemsAdpter headItemsAdapter;
	HotImageAdapter hotImageAdapter;
	View loadingLayout = null;
	View errorLayout;
	boolean stateFlag;
	int stateValue;
	/**
	 * Sent as the size parameter, so each request asks for at most this many items.
	 */
	private final int PAGE_SIZE=20;
	View hotHeaderView;
	/**
	 * 加载网络数据的url模版,初始化时传入
	 */
	private String urlTemplate;
	
	public InformationChildren(Context context,String name,String urlTemplate,boolean areaMode){
		super(context);
		this.areaMode =areaMode;
		init(context);
		this.titleName = name;
		// The size and page parameters are joined with &, so they follow whatever query the passed
		// template already has; a template T becomes T&size=20&page=%s, and String.format with
		// page 2 fills in page=2.
		this.urlTemplate = urlTemplate+"&size="+PAGE_SIZE+"&page=%s";
		// The first load always replaces the list.
		loadData(String.format(this.urlTemplate, this.page), true);
	}
	
	
	/**
	 * The resetList flag tells LoadItemsTask whether the fetched items replace the current list or
	 * are appended to it.
	 */
	private void loadData(final String path,boolean resetList){
		Log.e("path", path);
		new LoadItemsTask(this,resetList).execute(path);
	}
	


	private ImageView errorImageView = null;
	/**
	 * Rebuilds the dots from scratch on each call. It returns early in area mode, where
	 * indicatorLayout stays null, and when there are one or fewer images; with 3 images it adds
	 * three dots, and only the first shows as selected.
	 */
	private void buildIndicator(int size) {
		if(indicatorLayout==null)
			return;
		if(indicatorDots!=null)
			indicatorDots.clear();
		indicatorLayout.removeAllViews();
		//只有1张或更少的时候不显示指示器
		if(size<=1)
			return;
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.setMargins(2, 0, 2, 0);
			dot.setLayoutParams(layoutParams);
			if(i==0)
				dot.setImageResource(R.drawable.base_indicator_dot_selected);
			else
				dot.setImageResource(R.drawable.base_indicator_dot_normal);
			indicatorLayout.addView(dot);
			if (indicatorDots == null)
				indicatorDots = new ArrayList();
			indicatorDots.add(dot);
		}
		if (size == 0) {
			indicatorDots.clear();
			indicatorLayout.removeAllViews();
			return;
		}
	}

	/**
	 * Needs rootView and inflater set first, so it runs from init. Only non-area screens get the
	 * header, ViewPager and indicator layout.
	 */
	private void bindViews() {
		listView = (CustomListView)rootView.findViewById(R.id.information_display);
		loadingLayout = rootView.findViewById(R.id.loading_lay);
		errorLayout=rootView.findViewById(R.id.error_lay);
		errorImageView = (ImageView)rootView.findViewById(R.id.errorImage);
		errorImageView.setOnClickListener(this);
		/**
		 * 只有home页面才会初始化headerView
		 */
		if(!areaMode){
			hotHeaderView = inflater.inflate(R.layout.hot_image, null);
			indicatorLayout = (LinearLayout)hotHeaderView.findViewById(R.id.lay_round_imgs);
			viewPager = (MViewPager)hotHeaderView.findViewById(R.id.vp);
			hotDripText = (TextView)hotHeaderView.findViewById(R.id.hot_imagedrip);
			viewPager.setOnPageChangeListener(new HotPageChangeListener(this));
			viewPager.setOnItemClickListener(this);
			listView.addHeaderView(hotHeaderView);
		}
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Builds one ImageView per entry in items, in the same order, so a pager position is also an
	 * index into items, which onItemClick relies on. Each view is tagged with its item id, and its
	 * picture loads through BaseApplication.bitmapUtils.
	 */
	final void rebuildHotImages() {
		imageViews.clear();
		ImageView imageView = null;
		for (int i = 0; i < items.size(); i++) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setFocusableInTouchMode(false);
			imageView.setTag(items.get(i).getId());
			BaseApplication.bitmapUtils.display(imageView, items.get(i).getImage());
			imageViews.add(imageView);
		}
		if (imageViews != null)
			buildIndicator(imageViews.size());
	}
	/**
	 * getString throws JSONException when a key is missing, so every field read here is required.
	 * The exception is area_id, which is read only in area mode and only if present; videotype and
	 * isfavor are required outside area mode.
	 */
	public NewsItem parseItem(JSONArray array,int i) throws JSONException{
		JSONObject jo = (JSONObject)array.opt(i);
		NewsItem item = new NewsItem();
		item.setId(jo.getString("id"));
		item.setComment(jo.getString("comment"));
		item.setDate(jo.getString("date"));
		item.setIntro(jo.getString("intro"));
		if(!areaMode){
			item.setVideoType(jo.getString("videotype"));
			item.setIsFavor(jo.getString("isfavor"));
		}else{
			if(DataUtils.containsKey("area_id", jo.keys())){
				item.areaId=jo.getString("area_id");
			}
		}
		item.setTitle(jo.getString("title"));
		item.setUrl(jo.getString("url"));
		item.setImage(jo.getString("image"));
		item.setPath1(jo.getString("path1"));
		item.setPath2(jo.getString("path2"));
		return item;
	}
	
	/**
	 * 未在加载时,重新加载当前页
	 */
	public void loadMore(){
		// Skips the request while a load or another load-more is already running, which avoids
		// duplicate requests for the same page.
		if(loading||loadingMore){
			return;
		}
		loadingMore=true;
		loadData(String.format(this.urlTemplate, this.page), true);
	};
	
	@Override
	/**
	 * 点击热图
	 */
	public void onItemClick(int position) {
		Intent intent = new Intent(context, ShowInforDetailActivity.class);
		NewsItem item = items.get(position);
		intent.putExtra("intentdata", (Serializable) item);
		intent.putExtra("titleName", titleName);
		context.startActivity(intent);
		StatService.onEvent(context, "focus", item.getId(), 1);
	}
	
	public InformationChildren(Context context){
		super(context);
		init(context);
	}

	public InformationChildren(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.information_child, null);
		bindViews();
		listView.setVisibility(View.GONE);
		rootView.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
		TextView textView = (TextView) rootView.findViewById(R.id.emptylist_tip);
		textView.setTextColor(this.context.getResources().getColor(R.color.black));
		textView.setText(R.string.loading);
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void onLoadMore() {
		// The page number is increased before the URL is built, so from page 1 this requests page
		// 2 and appends the result.
		page=page+1;
		loadData(String.format(this.urlTemplate, this.page), false);
	}
	@Override
	public void onRefresh() {
		// Goes back to page 1 and replaces the list; refreshing marks the request as a refresh.
		refreshing=true;
		this.page=1;
		loadData(String.format(this.urlTemplate, this.page), true);
	}
	
	public boolean isLoading(){
		return loading;
	}
	
	/**
	 * Read by isLoading and loadMore to tell whether a load is in progress.
	 */
	boolean loading;
	
	
	@Override
	public void onClick(View v) {
		// Only the error image is handled: the error layout is swapped for the loading layout, and
		// loading restarts from page 1 with the list replaced.
		if(v.getId()==R.id.errorImage){
			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
			TextView textView = (TextView) loadingLayout.findViewById(R.id.emptylist_tip);
			textView.setText(context.getResources().getString(R.string.loading));
			page=1;
			this.loadData(String.format(this.urlTemplate, this.page), true);
			return;
		}
	};
	
	/**
	 * As a field initializer this runs before the constructor body, so the handler exists before
	 * init and the first loadData call.
	 */
	Handler handler = new ItemsHandler(this);
}
