/*
 * Start-up screen that shows a loading layout, records page statistics, and starts a LoginThread
 * each time the activity resumes, with a LoginHandler created in onCreate. Failures can show a
 * dialog whose retry and cancel listeners get this activity, and jumpTo passes dataList on to the
 * next screen and closes this one. Pressing back, or the window regaining focus after the dialog
 * was shown, ends the process.
 */
package com.garterex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.garterex.ads.AdHelper;

import java.io.Serializable;
import java.util.List;

public class LoginActivity extends Activity {
	

	boolean loginDone = false;
	AdHelper loginHelper = null;
	List dataList = null;
	Handler handler;
	
	/**
	 * Called from onResume, so each resume starts a new login thread.
	 */
	final void startLoginThread(){
		new LoginThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.logining);
		StatService.onPageStart(this, "开机界面");
		handler = new LoginHandler(this);
	}

	private boolean dialogShowing;
	/**
	 * 显示出错对话框
	 */
	final void showErrorDialog(int msgId, final int reqType) {
		dialogShowing = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msgId);
		builder.setTitle(R.string.tip);
		builder.setPositiveButton(this.getResources().getString(
				R.string.try_again), new RetryClickListener(this,reqType));
		builder.setNegativeButton(getString(R.string.cancel),
				new CancelClickListener(this));
		builder.create().show();
	}
	

	@Override
	public void onBackPressed() {
		// Back ends the whole process rather than only this activity.
		System.exit(0);
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// When the window regains focus after the error dialog was shown and focusGained is false,
		// the process exits instead of staying on this screen.
		if (dialogShowing&&hasFocus&&!focusGained) {
			System.exit(0);
		} else {
			super.onWindowFocusChanged(hasFocus);
		}
	}

	boolean focusGained;

	@Override
	protected void onDestroy() {
		// Matches the onPageStart call in onCreate; loginHelper is released only if it was
		// created.
		StatService.onPageEnd(this, "开机界面");
		if (loginHelper != null)
			loginHelper.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		startLoginThread();
		super.onResume();
	}
	

	final void onLoginComplete(){};
	
	
	final void jumpTo(Class clazz){
		Intent intent = new Intent(this, clazz);
		// dataList is cast to Serializable to put it in the intent; finish() then removes this
		// screen, so back does not return to it.
		intent.putExtra("intentdata", (Serializable) dataList);
		startActivity(intent);
		finish();
	}
}
