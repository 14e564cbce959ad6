/*
 * Shows one news item in a WebView with collect, share and comment controls. onCreate builds the
 * views, reads the NewsItem from the intent, and calls initData. initData copies the title, URL
 * and id, then calls loadContent. When a uid is stored, loadContent hands a status request to a
 * GetStatus task; otherwise it loads the page directly as not collected, or closes the screen when
 * there is no URL. onNewIntent reuses this activity for another item by running initData again.
 * share fills a ShareContent from the item, and customizeShare swaps in short text for Twitter.
 */
package com.garterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

import com.garterex.adapter.NewsItem;
import com.garterex.desktop.BaseApplication;
import com.garterex.util.ShareCallback;

public class ShowInforDetailActivity extends Activity implements View.OnClickListener, ShareCallback {
	WebView webView;

	public ImageButton shareButton = null;
	/**
	 * Replaced by the "titleName" extra in initData, which may be null.
	 */
	private String title = "新闻详情";
	private TextView titleView = null;
	private ImageButton collectButton = null;
	String uid;
	NewsItem news;
	String newsId;
	String url;
	boolean collected;
	EditText commentInput;
	Dialog commentDialog;
	Handler handler = new InforDetailHandler(this);

	private void loadContent() {
		// getUid runs before String.format, so the uid field it refreshes is the value put into
		// the status URL. An empty uid means none is stored.
		if (!TextUtils.isEmpty(getUid())) {
			String getStatusURL = String.format("http://api.portal.example/index.php?controller=m&action=newsstatus&id=%s&uid=%s&pid=8", newsId, uid);
			new GetStatus(this).execute(getStatusURL);
		} else {
			if (!TextUtils.isEmpty(url)) {
				// Without a uid no status is fetched, so the page is shown as not collected.
				collected = false;
				updateCollectIcon(collected);
				webView.loadUrl(url);
				news.getPath1();
			} else {
				Toast.makeText(ShowInforDetailActivity.this,
						R.string.playfail, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	final void showCommentDialogLater(View v) {
		// Opens the comment dialog 100 ms after the click.
		v.postDelayed(new CommentDialogRunnable(this), 100);
	}

	final void updateCollectIcon(boolean isCollected) {
		if (isCollected) {
			collectButton.setBackgroundResource(R.drawable.btn_has_collect_selector);
		} else {
			collectButton.setBackgroundResource(R.drawable.btn_collect_selector);
		}
	}

	private void share(boolean silent, String imagePath) {
		ShareContent share = new ShareContent();
		share.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		String shareUrl = news.getUrl();
		if (shareUrl.endsWith("?app")) {
			shareUrl = shareUrl.substring(0, shareUrl.length() - 4);
		}
		share.setTitle(news.getTitle());
		share.setTitleUrl(shareUrl);
		share.setText(news.getIntro());
		// An empty image URL falls back to the app's default picture path.
		if (news.getImage().equals("")) {
			share.setDefaultImage(BaseApplication.picGlancePath);
		} else {
			share.setImageUrl(news.getImage());
		}
		share.setUrl(shareUrl);
		share.setComment(getString(R.string.share));
		share.setSite(getString(R.string.app_name));
		share.setSilent(silent);
		if (imagePath != null) share.setImagePath(imagePath);
		share.setShareCallback(this);
		share.show(this);
	}

	private void initData() {
		title = getIntent().getStringExtra("titleName");
		url = news.getUrl();
		newsId = news.getId();

		// collected changes only when the item carries isFavor; otherwise it keeps its previous
		// value, which matters when onNewIntent reuses the activity.
		if (news.getIsFavor() != null) {
			collected = news.getIsFavor().equals("1");
		}
		titleView.setText(title);
		((TextView) findViewById(R.id.count_comment)).setVisibility(View.GONE);
		// loadContent may finish the activity when the URL is empty; the dialog and listener setup
		// below still run.
		loadContent();
		// Runs on each initData, so every new intent builds a new comment dialog.
		initCommentDialog();
		findViewById(R.id.go_editcomment).setOnClickListener(new EditCommentClickListener(this));
		SharedPreferences prefs = getSharedPreferences("user",Context.MODE_PRIVATE);
		// The uid field is read again after loadContent, with "" as the fallback.
		uid = prefs.getString("uid", "");
	}

	private String getUid() {
		SharedPreferences prefs = getSharedPreferences("user",Context.MODE_PRIVATE);
		uid = prefs.getString("uid", "");
		return uid;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.infor_name);
		((ImageView) findViewById(R.id.showinfor_avatar)).setOnClickListener(new InforAvatarClickListener(this));
		collectButton = (ImageButton) findViewById(R.id.docellect);
		collectButton.setOnClickListener(new CollectClickListener(this));
		shareButton = (ImageButton) findViewById(R.id.doshare);
		shareButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.showinfor);
		WebSettings setting = webView.getSettings();
		setting.setLoadsImagesAutomatically(true);
		setting.setBlockNetworkImage(false);
		setting.setJavaScriptEnabled(true);
	}

	private void initCommentDialog() {
		View view = getLayoutInflater().inflate(R.layout.edit_comments, null);
		ImageView send = (ImageView) view.findViewById(R.id.send);
		ImageView reset = (ImageView) view.findViewById(R.id.reset);
		reset.setOnClickListener(new ResetCommentClickListener(this));
		send.setOnClickListener(new SendCommentClickListener(this));
		commentInput = (EditText) view.findViewById(R.id.writecomment);
		commentInput.setOnTouchListener(new CommentTouchListener(this));
		commentDialog = new Dialog(this, R.style.CustomDialogNew);
		commentDialog.setContentView(view);
		WindowManager.LayoutParams params = commentDialog.getWindow().getAttributes();
		// Bottom gravity plus the very large minimum width ask the dialog to sit at the bottom
		// using as much width as the window allows.
		params.gravity = Gravity.BOTTOM;
		view.setMinimumWidth(10000);
		commentDialog.onWindowAttributesChanged(params);
		commentDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_infor);
		com.baidu.mobstat.StatService.onPageStart(this, "新闻详情");
		initViews();

		news = (NewsItem) getIntent().getSerializableExtra("intentdata");

		// An empty NewsItem stands in for a missing extra, so initData never calls methods on a
		// null news.
		if (news == null) {
			news = new NewsItem();
		}
		initData();
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped and the WebView destroyed before the field is cleared, releasing it
		// with the activity.
		webView.stopLoading();
		webView.destroy();
		webView = null;
		com.baidu.mobstat.StatService.onPageEnd(this, "新闻详情");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NewsItem item = (NewsItem) intent.getSerializableExtra("intentdata");
		// A new intent without an item replays the current news in MainPlayer when its videoType
		// is "3"; otherwise it only shows a toast.
		if (item == null) {
			if (news != null && news.getVideoType().equals("3")) {
				Intent playIntent = new Intent(this, MainPlayer.class);
				playIntent.putExtra("data", news);
				startActivity(playIntent);
			} else {
				Toast.makeText(this, R.string.video_nodata,
						Toast.LENGTH_LONG).show();
			}
		} else {
			news = item;
			initData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doshare:
			share(false, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void customizeShare(Platform platform, ShareParams params) {
		// Only Twitter gets the short share text; other platforms keep the intro.
		if ("Twitter".equals(platform.getName())) {
			params.setText(platform.getContext().getString(R.string.share_content_short));
		}
	}
}
