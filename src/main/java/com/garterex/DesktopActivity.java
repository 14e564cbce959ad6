/*
 * Hosts the main screen as a sliding menu whose left pane holds the menu and whose content pane is
 * swapped between the right-hand page, a video player and an image channel, chosen by the
 * "intentdata" extra read in onResume or onNewIntent. Media chosen through the bottom picker
 * dialog returns in onActivityResult and becomes a list of file paths. That list is posted to
 * messageHandler as message 1, or appended to fileUploader while an upload is running.
 * UploadManager callbacks are forwarded to the same handler as messages 2, 4 and 5. foundFlag
 * links onNewIntent to the following onResume so one intent is applied only once per resume.
 */
package com.garterex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.garterex.adapter.UpdateInfo;
import com.garterex.ads.AdHelper;
import com.garterex.listener.ActionListener;
import com.garterex.model.IntentData;
import com.garterex.ui.base.ViewActionListener;
import com.garterex.util.DialogUtil;
import com.garterex.util.ShareEventListener;
import com.garterex.util.UploadManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DesktopActivity extends Activity implements SlidingMenu.OnClosedListener,
		ActionListener, ShareEventListener, ViewActionListener {

	public SlidingMenu slidingMenu;
	LeftMenu leftMenu;
	RightMenu rightMenu;
	ChannelPage channelPage;
	VideoPlayer videoPlayer;
	Demand demand;
	BaseModule baseModule;
	ProgressDialog progressDialog;
	/**
	 * Three quarters of the screen width in pixels, set in onCreate; a 1080 px wide screen gives
	 * 810.
	 */
	public static int menuWidth;
	CameraShow cameraShow;
	FileUploader fileUploader;
	LoginForm loginForm;
	ImageChannel imageChannel;
	/**
	 * When true, files returned from a picker are handed straight to fileUploader instead of being
	 * posted to messageHandler as a new batch.
	 */
	boolean uploading;
	Sharer sharer = null;
	/**
	 * 250 MiB, that is 262,144,000 bytes; isFileSizeOk rejects existing files larger than this.
	 */
	private final int maxFileSize = 250 * 1024 * 1024;
	/**
	 * Set by onNewIntent so the resume that follows skips re-reading getIntent(); onResume clears
	 * it again at its end.
	 */
	private boolean foundFlag = false;
	AdHelper adHelper = null;
	Handler handler = new ActivityHandler(this);
	/**
	 * Only the value 1 makes onClosed, onResume and onStop play, resume or stop videoPlayer; the
	 * initial -1 disables all three.
	 */
	int menuState = -1;
	boolean started = false;

	private Handler messageHandler = new MessageHandler(this);

	Dialog pickDialog;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	private String imagePath;
	private Uri imageUri;

	/**
	 * The type string is passed to both picking listeners, and "video" also relabels the two
	 * buttons for camera and video album. Bottom gravity, the negative y offset and the oversized
	 * minimum width show the view as a wide sheet along the bottom edge, and touching outside it
	 * cancels the dialog.
	 */
	void showPickDialog(final String type) {

		View view = getLayoutInflater().inflate(R.layout.gzj_pic_select_dialog,
				null);
		takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) view.findViewById(R.id.btn_pick_photo);
		if (type.equals("video")) {
			takePhotoButton.setText(R.string.do_camera);
			pickPhotoButton.setText(R.string.video_album);
		}
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DialogCancelClickListener(this));
		pickPhotoButton.setOnClickListener(new PickPhotoListener(this, type));
		takePhotoButton.setOnClickListener(new TakePhotoListener(this, type));
		pickDialog = new Dialog(DesktopActivity.this, R.style.CustomDialogNew);
		pickDialog.setContentView(view);
		android.view.WindowManager.LayoutParams lp = pickDialog.getWindow()
				.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		view.setMinimumWidth(10000);
		pickDialog.onWindowAttributesChanged(lp);
		pickDialog.setCanceledOnTouchOutside(true);
		pickDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK and 102 both carry picked media; 101 carries a username and password for the
		// login form, 104 only a username. Any other code is passed to super unhandled.
		if (resultCode == RESULT_OK || resultCode == 102) {
			handleActivityResult(requestCode, data);
		} else if (resultCode == 101) {
			fillLoginFields(data);
		} else if (resultCode == 104) {
			fillUsername(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request code 1 is an image, 2 a ready list of paths under "intentdata", 3 a video checked
	 * against maxFileSize. files stays null on every failure path, so nothing is uploaded or
	 * queued.
	 */
	private void handleActivityResult(int requestCode, Intent data) {
		List<String> files = null;
		if (requestCode == 1) {
			if (data == null) {
				Toast.makeText(DesktopActivity.this, "选择图片文件出错", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// Some camera results carry only a thumbnail bitmap in "data" and no URI; the bitmap
			// is then inserted into the media store to obtain one, and insertImage returns null
			// when that fails.
			Bitmap bm = data.getParcelableExtra("data");
			imageUri = data.getData();
			if (imageUri == null) {
				String inserted = MediaStore.Images.Media.insertImage(
						getContentResolver(), bm, null, null);
				imageUri = inserted == null ? null : Uri.parse(inserted);
			}

			if (imageUri == null) {
				Toast.makeText(DesktopActivity.this, "选择图片文件出错", Toast.LENGTH_LONG)
						.show();
				return;
			}

			String[] proj = { MediaStore.Images.Media.DATA };
			// 好像是android多媒体数据库的封装接口，具体的看Android文档
			@SuppressWarnings("deprecation")
			Cursor cursor = getContentResolver().query(imageUri, proj, null,
					null, null);
			// The DATA column of the first row gives the file path; a null cursor leaves files
			// null, so nothing is dispatched.
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(proj[0]);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				files = new ArrayList<String>();
				imagePath = cursor.getString(column_index);
				files.add(imagePath);
				try {
					cursor.close();
				} catch (Exception e) {
					Log.e("getSystemData", "error:" + e);
				}
			}
		} else if (requestCode == 2) {
			// The extra is expected to be a list of path strings; it is used as is, without a size
			// check.
			files = (List<String>) data.getSerializableExtra("intentdata");
		} else if (requestCode == 3) {
			if (data != null) {
				Uri uri = data.getData();

				if (uri == null) {
					return;
				}

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				@SuppressWarnings("deprecation")
				Cursor cursor = getContentResolver().query(uri,
						filePathColumn, null, null, null);

				// With a usable row the path comes from the DATA column; otherwise the URI's own
				// path is used, as for a file URI. An oversized file shows a dialog and leaves
				// files null.
				if (cursor != null && cursor.moveToFirst()) {

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

					imagePath = cursor.getString(columnIndex);
					if (!isFileSizeOk(imagePath)) {
						DialogUtil.show(this, R.string.video_size_toolarge, "");
					} else {
						files = new ArrayList<String>();
						files.add(imagePath);
					}
				} else {
					imagePath = uri.getPath();
					if (!isFileSizeOk(imagePath)) {
						DialogUtil.show(this, R.string.video_size_toolarge, "");
					} else {
						files = new ArrayList<String>();
						files.add(imagePath);
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// A fresh batch goes through messageHandler as what = 1 with the list in obj; during an
		// upload each path is added to the running uploader instead.
		if (files != null && !uploading) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = files;
			messageHandler.sendMessage(msg);
			Log.e("fileList", files.size() + "");
		} else if (files != null && uploading) {
			Log.e("fileList", files.size() + "");
			for (String img : files) {
				fileUploader.addFile(img);
			}

		}
	}

	/**
	 * Each input is filled only when the form and that input both exist, so a result arriving
	 * before the login form is built is ignored.
	 */
	private void fillLoginFields(Intent data) {
		if (data != null) {
			String username = data.getStringExtra("username");
			String password = data.getStringExtra("password");
			if (loginForm != null) {
				if(loginForm.usernameInput!=null)
				loginForm.usernameInput.setText(username);
				if(loginForm.passwordInput!=null)
					loginForm.passwordInput.setText(password);
			}
		}
	}

	private void fillUsername(Intent data) {
		if (data != null) {
			String username = data.getStringExtra("username");
			if (loginForm != null) {
				loginForm.setUsername(username);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);
		adHelper = new AdHelper(this, "Ads");
		adHelper.init();
		// Computed before the menus are constructed, so LeftMenu and RightMenu can read the static
		// width.
		menuWidth = ((getResources().getDisplayMetrics()).widthPixels * 3) / 4;
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenumain);
		slidingMenu.setOnClosedListener(this);
		slidingMenu.setBehindOffset(100);
		leftMenu = new LeftMenu(this);
		rightMenu = new RightMenu(this);
		rightMenu.setListener(this);
		slidingMenu.setMenu(leftMenu.getView());
		slidingMenu.setContent(rightMenu.getView());
		// Page statistics start here and are ended in onDestroy under the same page name.
		com.baidu.mobstat.StatService.onPageStart(this, "主界面");
		// Touch mode 1 is the starting value; onPageChanged later switches it between 0 and 1.
		slidingMenu.setTouchModeAbove(1);
		initMenus();
		startAdThread();

		// Created here and only shown by uploadFiles, so onCreate must run before any upload
		// starts.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.uploading));

		ShareSDK.initSDK(this);
		AppStartAdTask adTask = new AppStartAdTask(this);
		adTask.execute("http://www.portal.example/index.php?module=portal&controller=m&action=appstartad&did=1");
	}

	private void startAdThread() {
		new StartAdThread(this).start();
	}

	private void initMenus() {
		rightMenu.setListener(this);
		leftMenu.setCallback(new ImportCallback(this));
	}

	void showUpdateDialog(UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(info.getMessage());
		builder.setTitle(R.string.tip_upate);
		builder.setPositiveButton(getResources().getString(R.string.sure),
				new UpdateConfirmListener(this, info));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new UpdateCancelListener(this));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		Log.e("onDestroy", "onDestroy:destop");
		com.baidu.mobstat.StatService.onPageEnd(this, "主界面");
		if (adHelper != null) {
			adHelper.destroy();
		}
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * Returns true for a null path or a file that does not exist; only an existing file above
	 * maxFileSize fails, so a 300 MiB file gives false and a 10 MiB file true.
	 */
	private boolean isFileSizeOk(String filePath) {
		boolean flag = true;
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				long fileSize = file.length();

				if (fileSize > maxFileSize) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Every path is uploaded separately, with the text after its last "/" URL-encoded as the
	 * filename parameter: "/sdcard/DCIM/a b.jpg" becomes filename=a+b.jpg. The listener is set
	 * before the first upload so progress and error callbacks reach this activity.
	 */
	void uploadFiles(List<String> images) {
		String requestUrl = "http://www.portal.example"
				+ "/index.php?module=portal&controller=m"
				+ "&action=upload&type=aipai";
		if (images != null && images.size() > 0) {
			UploadManager uploadManger = UploadManager.getInstance();
			progressDialog.show();
			uploadManger.setListener(this);
			try {
				for (String img : images) {
					uploadManger
							.upload(new File(img),
									requestUrl
											+ "&filename="
											+ URLEncoder.encode(
													img.substring(
															img.lastIndexOf("/") + 1,
															img.length()),
													"utf-8"));
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageChanged(int menuMode) {
		// Inverts the page's mode: 0 gives touch mode 1, any other value gives 0.
		if (menuMode == 0) {
			setMenuMode(1);
		} else {
			setMenuMode(0);
		}
	}

	private void setMenuMode(int mode) {
		if (slidingMenu != null) {
			slidingMenu.setTouchModeAbove(mode);
		}
	}

	@Override
	public void onClosed() {
		// Playback resumes only when the menu has fully closed and menuState marks the video page
		// as active.
		if (menuState == 1 && !slidingMenu.isMenuShowing()) {
			videoPlayer.player.play();
		}
	}

	@Override
	public void toggleMenu() {
		slidingMenu.toggle();
	}

	@Override
	public void onUploadProgress(String methodName, int requestCode, String requestForm) {
		// Each upload callback becomes a handler message: progress is what = 2 with the request
		// code in arg1 and the form in obj, errors 4 and failures 5 with the code in arg1.
		Message message = Message.obtain();
		message.what = 2;
		message.arg1 = requestCode;
		message.obj = requestForm;
		messageHandler.sendMessage(message);

	}

	@Override
	public void onUploadError(String methodName, int errorCode) {
		Message message = Message.obtain();
		message.what = 4;
		message.arg1 = errorCode;
		messageHandler.sendMessage(message);

	}

	@Override
	public void onUploadFailed(String methodName, int errorCode) {
		Message message = Message.obtain();
		message.what = 5;
		message.arg1 = errorCode;
		messageHandler.sendMessage(message);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("findFlag", foundFlag + "---onNewIntent");
		if (intent != null) {
			foundFlag = true;
			IntentData iData = (IntentData) intent
					.getSerializableExtra("intentdata");
			if (iData != null) {

				// Type "2" shows videoPlayer and type "4" shows imageChannel; each is created once
				// on first use and then reused with new data. Other types leave the content
				// unchanged.
				if (iData.type.equals("2")) {
					if (videoPlayer == null) {
						videoPlayer = new VideoPlayer(this);
						videoPlayer.setCallback(this);
					}
					videoPlayer.setData(iData.data);
					slidingMenu.setContent(videoPlayer.getContentView());
				} else if (iData.type.equals("4")) {
					if (imageChannel == null) {
						imageChannel = new ImageChannel(this);
						imageChannel.setCallback(this);
					}
					imageChannel.setData(iData.data);
					slidingMenu.setContent(imageChannel.getView());
				}
			}

		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		Log.e("onResume", "onResume:destop");
		super.onResume();
		Log.e("findFlag", foundFlag + "---onresume");
		// Skipped when onNewIntent has just applied an intent, so that intent's content is not
		// loaded a second time.
		if (!foundFlag) {
			Intent intent = getIntent();
			if (intent != null) {
				IntentData iData = (IntentData) intent
						.getSerializableExtra("intentdata");
				if (iData != null) {

					if (iData.type.equals("2")) {
						if (videoPlayer == null) {
							videoPlayer = new VideoPlayer(this);
							videoPlayer.setCallback(this);
						}
						videoPlayer.setData(iData.data);
						slidingMenu.setContent(videoPlayer.getContentView());
					} else if (iData.type.equals("4")) {
						if (imageChannel == null) {
							imageChannel = new ImageChannel(this);
							imageChannel.setCallback(this);
						}
						imageChannel.setData(iData.data);
						slidingMenu.setContent(imageChannel.getView());
					}
				}

			}
		}
		// The screen stays on while this activity is in the foreground; onStop clears the flag.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (menuState == 1 && videoPlayer != null) {
			videoPlayer.resume();
		}
		foundFlag = false;
	}

	@Override
	protected void onPause() {
		Log.e("onPause", "onPause:destop");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e("onStop", "onStop:destop");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (menuState == 1 && videoPlayer != null) {
			videoPlayer.stop();
		}
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the menu open asks whether to exit; with the content showing it opens the menu
		// instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				showExitDialog();
				return true;
			}
			slidingMenu.toggle();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(DesktopActivity.this);
		builder.setMessage("您确定要退出吗?");
		builder.setPositiveButton("确定", new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new ExitCancelListener(this));
		builder.create().show();
	}

}
