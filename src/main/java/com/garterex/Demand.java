/*
 * Builds a tabbed channel view whose ViewPager holds one RecommendColumn per channel. The channel
 * list comes from the static BaseApplication.cacheMap. When that map is null, loadChannels first
 * parses the "MENU" JSON stored in the "user" SharedPreferences and caches its "news" and
 * "channel" groups under those keys. Only the group under channelKey is displayed. The outcome
 * switches between the pager, the loading view and the error view, and tapping the error image
 * runs loadChannels again.
 */
package com.garterex;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garterex.adapter.InformationChildrenAdapter;
import com.garterex.listener.ActionListener;
import com.garterex.model.ChannelGroup;
import com.garterex.model.ChannelItem;
import com.garterex.desktop.BaseApplication;
import com.garterex.ui.base.BaseListener;
import com.garterex.ui.interor.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demand extends LinearLayout implements View.OnClickListener {
	private View rootView;
	private Context context;
	private ImageView avatarView;

	private InformationChildrenAdapter pageAdapter;
	/**
	 * loadChannels appends one column per channel on every call and never clears this list.
	 */
	ArrayList columns = new ArrayList();
	/**
	 * Cache key of the one group that is shown as pages.
	 */
	private String channelKey = "channel";
	private TabPageIndicator tabIndicator = null;
	private ViewPager viewPager = null;
	private View loadingView = null;
	private View errorView = null;
	private ImageView errorImage = null;
	ActionListener dataListener;
	public BaseListener listener;
	int currentPage = 0;

	public Demand(Context context) {
		super(context);
		initView(context);
	}

	public Demand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * A null JSON object gives a null item, which cacheChannelGroup skips; missing fields become
	 * "" through optString.
	 */
	private ChannelItem parseChannel(JSONObject json) {
		ChannelItem item = null;
		if (json != null) {
			item = new ChannelItem();
			item.title = json.optString("title");
			item.api = json.optString("api");
			item.type = json.optString("type");
		}
		return item;
	}

	private void parseMenu(String menu) {
		if (!TextUtils.isEmpty(menu)) {
			try {
				JSONObject json = new JSONObject(menu);
				// getBoolean throws when "success" is missing or not boolean, and the catch below
				// then leaves the cache untouched.
				boolean success = json.getBoolean("success");
				if (success) {
					JSONObject data = json.getJSONObject("data");
					// optJSONArray returns null for an absent key, and cacheChannelGroup ignores
					// null arrays.
					JSONArray news = data.optJSONArray("news");
					cacheChannelGroup(news, "news");
					JSONArray channel = data.optJSONArray("channel");
					cacheChannelGroup(channel, "channel");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty array still caches a group, but its channels list stays null, so loadChannels shows
	 * the error view for it.
	 */
	private void cacheChannelGroup(JSONArray ch, String key) {
		if (ch != null) {
			ChannelGroup group = new ChannelGroup();
			group.key = key;
			for (int i = 0; i < ch.length(); i++) {
				if (group.channels == null) {
					group.channels = new ArrayList();
				}
				ChannelItem item = parseChannel(ch.optJSONObject(i));
				if (item != null) {
					group.channels.add(item);
				}
			}
			if (BaseApplication.cacheMap == null) {
				BaseApplication.cacheMap = new HashMap();
			}
			// Replaces any earlier group cached under the same key.
			if (BaseApplication.cacheMap.containsKey(key)) {
				BaseApplication.cacheMap.remove(key);
			}
			BaseApplication.cacheMap.put(key, group);
		}
	}

	private void bindAvatarClick() {
		avatarView.setOnClickListener(new AvatarClickHandler(this));
	}

	private void findViews() {
		avatarView = (ImageView) rootView.findViewById(R.id.demand_avatar);
		viewPager = (ViewPager) rootView.findViewById(R.id.listvp);
		viewPager.setOnPageChangeListener(new ChannelPageChangeListener(this));
		loadingView = rootView.findViewById(R.id.load_comments_root);
		errorView = rootView.findViewById(R.id.error_lay);
		errorImage = (ImageView) rootView.findViewById(R.id.errorImage);
		errorImage.setOnClickListener(this);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.item_title_lay);
		tabIndicator.setVisibility(View.GONE);
	}

	public void loadChannels() {
		// The stored menu is parsed only while the shared map does not exist; once it exists, the
		// menu is never re-read, even if "channel" is absent.
		if (BaseApplication.cacheMap == null) {
			SharedPreferences pref = context.getSharedPreferences("user", Context.MODE_PRIVATE);

			String uid = pref.getString("uid", "0");
			String menu = pref.getString("MENU", "");

			parseMenu(menu);
		}
		if (BaseApplication.cacheMap != null && BaseApplication.cacheMap.containsKey(channelKey) && BaseApplication.cacheMap.get(channelKey) != null) {
			ChannelGroup group = (ChannelGroup) BaseApplication.cacheMap.get(channelKey);

			if (group != null && group.channels != null && group.channels.size() > 0) {
				for (int i = 0; i < group.channels.size(); i++) {
					ChannelItem item = (ChannelItem) group.channels.get(i);
					// Each channel's api string is handed to its own RecommendColumn to load.
					RecommendColumn column = new RecommendColumn(context);
					column.loadColumn(item.api);
					columns.add(column);
				}
				viewPager.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				// The first successful load creates the adapter around columns; later loads only
				// refresh the titles and notify.
				if (pageAdapter == null) {
					pageAdapter = new InformationChildrenAdapter(columns);
					pageAdapter.setTitles(group.channels);
					viewPager.setAdapter(pageAdapter);
				} else {
					pageAdapter.setTitles(group.channels);
					pageAdapter.notifyDataSetChanged();
				}
				tabIndicator.bindViewPager(viewPager);
			} else {
				viewPager.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
		} else {
			viewPager.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
		// Set on every call, including the error paths where the pager is hidden.
		tabIndicator.setPageChangeListener(new ChannelPageChangeListener(this));
		// Restores the page index kept in currentPage, which starts at 0.
		viewPager.setCurrentItem(currentPage);
	}

	public void initView(Context context) {
		this.context = context;
		// Inflated with no parent, so rootView is not added to this layout; callers obtain it
		// through getContentView.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.demand, null);
		findViews();
		bindAvatarClick();
		// Runs during construction, so listeners set afterwards are not present for the first
		// load.
		loadChannels();
	}

	public void setDataListener(ActionListener listener) {
		this.dataListener = listener;
	}

	public void setActionListener(BaseListener listener) {
		this.listener = listener;
	}

	public View getContentView() {
		return rootView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.errorImage:
			// The loading view is shown before the retry; loadChannels hides it again once it
			// finishes.
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			loadChannels();
			break;
		}
	}
}
