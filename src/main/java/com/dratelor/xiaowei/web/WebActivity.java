/*
 * Loads the url intent extra into the layout's WebView after the base screen setup.
 */
package com.dratelor.xiaowei.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dratelor.xiaowei.BaseActivity;
import com.dratelor.xiaowei.R;

/**
 * 网页界面基类: 子类initUi设置含R.id.web_view的布局后, 打开intent中url指定的网页
 */
public abstract class WebActivity extends BaseActivity {

	protected WebView mWebView;

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		// findViewById needs the content view already set, so a subclass must set its layout
		// before this runs; a missing or empty url leaves the view unloaded.
		mWebView = (WebView) findViewById(R.id.web_view);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}
}
