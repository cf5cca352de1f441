/*
 * Base for device setting screens; initSettings fills the fields from intent extras before initUi
 * runs.
 */
package com.dratelor.xiaowei.octset;

import com.dratelor.xiaowei.BaseActivity;

/**
 * 设备设置界面基类, 读取上一个界面传入的设备信息
 */
public abstract class DevSettingsBaseActivity extends BaseActivity {

	protected String mUsername;
	protected String mUserPassword;
	protected String mDeviceNo;
	protected int mDeviceType;
	protected int mConnectIndex;
	protected boolean mConnected;

	@Override
	protected void initSettings() {
		mUsername = getIntent().getStringExtra("user");
		mUserPassword = getIntent().getStringExtra("pwd");
		// Missing extras give null strings, 0 and false; a null device number makes SettingsUtil
		// stream commands go by connection index.
		mDeviceNo = getIntent().getStringExtra("devFullNo");
		mDeviceType = getIntent().getIntExtra("deviceType", 0);
		mConnectIndex = getIntent().getIntExtra("connectIndex", 0);
		mConnected = getIntent().getBooleanExtra("connected", false);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
	}
}
