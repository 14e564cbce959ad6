/*
 * Shows the ad images passed in the launching intent as pages of a ViewPager, then moves on to
 * DesktopActivity. onCreate sets the layout, initViews creates the Handler and helper, and
 * initData either builds the pages or leaves at once when there are no ads. After building the
 * pages, initData posts a ShowAdsRunnable-related task 500 ms later. The move to the desktop
 * happens when this activity's Handler delivers message 100 to handleMessage.
 */
package com.garterex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garterex.adapter.HotImageAdapter;
import com.garterex.bean.AdInfo;
import com.garterex.util.AdsHelper;
import com.garterex.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowAdsActivity extends Activity implements Handler.Callback {
	ViewPager viewPager = null;
	private HotImageAdapter adapter = null;
	private List ads = null;
	private final int pageLimit = 4;
	private final int finishMessage = 100;
	AdsHelper helper = null;
	int currentIndex = 0;
	Handler handler = null;
	Runnable adsRunnable = new ShowAdsRunnable(this);

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.showads_vp);
		handler = new Handler(this);
		helper = new AdsHelper();
	}

	// 页面跳转
	private void jumpTo(Class cls) {
		// finish() removes this screen from the back stack, so Back from the next screen does not
		// return to the ads.
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		this.finish();
	}

	private void initData() {
		// The ad list is read from the "intentdata" extra; a missing or empty list skips the ads
		// and goes straight to the desktop.
		ads = (List) getIntent().getSerializableExtra("intentdata");
		if (ads != null && ads.size() > 0) {
			populateViews();
			// The 500 ms delayed task only runs after populateViews has set the adapter, so the
			// pager already has its pages.
			handler.postDelayed(new ShowAdsDelayedRunnable(this), 500);
		} else {
			jumpTo(DesktopActivity.class);
		}
	}

	private void populateViews() {
		if (ads != null) {
			ArrayList views = new ArrayList();
			// One ImageView per ad, in list order, so page i of the pager shows ads[i].
			for (int i = 0; i < ads.size(); i++) {
				ImageView v = new ImageView(this);
				v.setScaleType(ImageView.ScaleType.FIT_XY);
				v.setFocusableInTouchMode(false);
				v.setTag(((AdInfo) ads.get(i)).tag);
				v.setImageBitmap(BitmapUtil.loadBitmap(
						((AdInfo) ads.get(i)).imagePath, 200, 300));
				views.add(v);
			}
			adapter = new HotImageAdapter(views);
			viewPager.setAdapter(adapter);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 100 triggers the exit; the helper is released first because jumpTo finishes
		// this activity.
		if (msg.what == finishMessage) {
			if (helper != null) {
				helper.release();
			}
			jumpTo(DesktopActivity.class);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.showads_view);
		initViews();
		initData();
		com.baidu.mobstat.StatService.onPageStart(this, "开机广告界面");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		com.baidu.mobstat.StatService.onPageEnd(this, "开机广告界面");
		super.onDestroy();
	}

}
