/*
 * Base for screens: onCreate runs initSettings before initUi, so settings are in place when the UI
 * is built, and the empty hooks saveSettings, doWhenHome and freeMe run on pause, when the user
 * leaves, and on destroy. Each resumed screen registers itself with MainApplication as the current
 * notifier, and messages posted to handler reach onHandler. setContentView with a layout id puts
 * the top bar above the inflated content.
 */
package com.dratelor.xiaowei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.dratelor.view.TopBarLayout;

/**
 * 界面基类: onCreate中依次调用initSettings和initUi; handler把消息交给onHandler;
 * onResume时成为应用的当前通知者; setContentView把标题栏放在布局上方
 */
public abstract class BaseActivity extends Activity implements IHandlerLikeNotify {

	/**
	 * Bound to the main looper, so onHandler runs on the UI thread whichever thread sent the
	 * message.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};

	private TopBarLayout mTopBarView;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		initUi(savedInstanceState);
	}

	protected void initUi(Bundle savedInstanceState) {
		initUi();
	}

	protected abstract void initUi();

	protected void initSettings() {
	}

	protected void saveSettings() {
	}

	protected void freeMe() {
	}

	protected void doWhenHome() {
	}

	public abstract void onHandler(int what, int arg1, int arg2, Object obj);

	@Override
	protected void onResume() {
		super.onResume();
		MainApplication.getInstance().setCurrentNotifyer(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveSettings();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		doWhenHome();
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed before super.onDestroy so its window does not outlive
		// the activity.
		dismissDialog();
		freeMe();
		super.onDestroy();
	}

	/**
	 * 标题栏, 第一次调用时创建
	 */
	public TopBarLayout getTopBarView() {
		if (mTopBarView == null) {
			mTopBarView = new TopBarLayout(this);
		}
		return mTopBarView;
	}

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(getTopBarView());
		// Inflated against root without attaching; the explicit params below replace the XML
		// root's size and give the content all the height left under the top bar.
		View content = getLayoutInflater().inflate(layoutResID, root, false);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	public void createDialog(int messageId, boolean cancelable) {
		createDialog(getString(messageId), cancelable);
	}

	/**
	 * 显示进度框, 已显示时只更新文字
	 */
	public void createDialog(String message, boolean cancelable) {
		// One ProgressDialog is reused across calls.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(cancelable);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
