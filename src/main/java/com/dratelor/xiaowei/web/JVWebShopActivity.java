/*
 * A shop screen built on WebActivity. initSettings reads the touch slop and the right-button icon
 * from the launching intent. initUi inflates the shop layout and sets up the top bar with that
 * icon and the intent's "title" extra, so it relies on rightRes having been set first. Both
 * top-bar buttons and the back key close the screen, and isPageShow records whether the page is
 * between onResume and onPause.
 */
package com.dratelor.xiaowei.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dratelor.view.PageProgressView;
import com.dratelor.view.TopBarLayout;
import com.dratelor.view.animate.TranslateAnimateHelper;
import com.dratelor.view.refresh.PtrClassicFrameLayout;
import com.dratelor.xiaowei.R;

public class JVWebShopActivity extends WebActivity {
	private final String TAG = JVWebShopActivity.class.getSimpleName();
	
	/** 标题栏 */
	private TopBarLayout mTopBarView;
	/** 加载错误界面 */
	private LinearLayout mErrorLayout;
	/** 刷新控件 */
	private PtrClassicFrameLayout mPtrFrame;
	/** 进度条 */
	private PageProgressView mProgressbar;
	/** 实现自定义动画的帮助辅助类 */
	private TranslateAnimateHelper mAnimateHelper;
	/** 是否是刚点击输入框获取焦点 */
	private boolean isFirstMove = true;
	
	private int mTouchSlop;
	/** 页面是否处于前台显示 */
	private boolean isPageShow;

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void initSettings() {
		// The distance in pixels a touch must move before it counts as a drag, scaled to the
		// screen density.
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		if(getIntent() != null){
			// Falls back to the close icon when the intent carries no "rightRes" extra.
			rightRes = getIntent().getIntExtra("rightRes", R.drawable.icon_push_close);
		}
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.fragment_tab_shop);

		mTopBarView = getTopBarView();
		mTopBarView.setTopBar(R.drawable.icon_back, rightRes, getIntent().getStringExtra("title"), mTopbarListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isPageShow = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isPageShow = false;
	}
	
	private void switchToOriginal() {
		mTopBarView.setLeftButtonRes(R.drawable.icon_back);
	}
	
	private void switchToWeb() {
		mTopBarView.setLeftButtonRes(R.drawable.icon_back);
	}
	
	@Override
	public void onBackPressed() {
		// Closes the screen at once instead of running the inherited back handling.
		finish();
	}
	
	private int rightRes;
	private boolean isLoadFailed;
	private String mUrl;
	/** 标题栏左右按钮点击时均关闭界面 */
	private View.OnClickListener mTopbarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The left and right buttons both end the activity, and clicks on any other id do
			// nothing.
			if (id == R.id.left_btn) {
				finish();
			} else if (id == R.id.right_btn) {
				finish();
			}
		}
	};

}
