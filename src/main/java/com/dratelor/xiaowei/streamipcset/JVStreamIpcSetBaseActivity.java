/*
 * Gives stream-device settings screens a shared JSON parameter object. It is filled from the
 * param_json extra or, when that extra is missing or empty, requested from the device with the
 * same choice between the connected call and the call with credentials that the subclasses use.
 */
package com.dratelor.xiaowei.streamipcset;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.xiaowei.octset.DevSettingsBaseActivity;

/**
 * 码流设备设置界面基类: mData为设备参数, 取自param_json; 没有时向设备请求参数列表(回调26)
 */
public abstract class JVStreamIpcSetBaseActivity extends DevSettingsBaseActivity implements View.OnClickListener {

	protected JSONObject mData;

	@Override
	protected void initSettings() {
		super.initSettings();
		String json = getIntent().getStringExtra("param_json");
		if (!TextUtils.isEmpty(json)) {
			mData = JSON.parseObject(json);
			return;
		}
		mData = new JSONObject();
		if (mConnected) {
			SettingsUtil.getStreamParams(mConnectIndex, null, null, null);
		} else {
			SettingsUtil.getStreamParams(mConnectIndex, mUsername, mUserPassword, mDeviceNo);
		}
	}

	/**
	 * "HH:mm:ss-HH:mm:ss"显示为"HH:mm-HH:mm", 其他格式原样显示
	 */
	protected String formatAlarmTime(String alarmTime) {
		// Example: "08:00:00-18:30:00" splits into two parts and becomes "08:00-18:30";
		// "8:00-9:00" has a 4-character part and is returned unchanged; a null argument throws.
		String[] times = alarmTime.split("-");
		if (times.length != 2 || times[0].length() < 5 || times[1].length() < 5) {
			return alarmTime;
		}
		return times[0].substring(0, 5) + "-" + times[1].substring(0, 5);
	}
}
