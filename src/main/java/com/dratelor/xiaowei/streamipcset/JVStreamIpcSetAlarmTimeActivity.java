/*
 * Edits a device's alarm time string and sends it to the device through SettingsUtil. Saving trims
 * the input, keeps it in mAlarmTimeTemp, shows a dialog and sends it. The reply comes back through
 * onNotify and is re-posted to the handler. onHandler then either stores the value in mData, posts
 * a JVStreamEvent and closes, or shows the returned message.
 */
package com.dratelor.xiaowei.streamipcset;

import android.view.View;
import android.widget.EditText;

import com.dratelor.common.utils.ToastUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.view.TopBarLayout;
import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.event.JVStreamEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 报警布防时间: 编辑alarmTime0SE("HH:mm:ss-HH:mm:ss")并发送, 成功后通知设置界面刷新
 */
public class JVStreamIpcSetAlarmTimeActivity extends JVStreamIpcSetBaseActivity {

	private EditText mAlarmTimeEdit;
	/**
	 * The value that was sent, kept so a successful reply stores that value rather than whatever
	 * the field holds by then.
	 */
	private String mAlarmTimeTemp;

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_stream_ipc_alarm_time);
		TopBarLayout topBarView = getTopBarView();
		topBarView.setTopBar(R.drawable.icon_back, -1, R.string.alarm_time, this);
		topBarView.setRightTextRes(R.string.save);
		mAlarmTimeEdit = (EditText) findViewById(R.id.alarm_time_edit);
		mAlarmTimeEdit.setText(mData.getString("alarmTime0SE"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				mAlarmTimeTemp = mAlarmTimeEdit.getText().toString().trim();
				createDialog("", mConnected);
				if (mConnected) {
					// When connected, the call passes no credentials; otherwise the username,
					// password and device number go with it.
					SettingsUtil.setAlarmTime(mConnectIndex, mAlarmTimeTemp, null, null, null);
				} else {
					SettingsUtil.setAlarmTime(mConnectIndex, mAlarmTimeTemp, mUsername, mUserPassword, mDeviceNo);
				}
				break;
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		if (what != SettingsUtil.CALL_SET_ALARM_TIME) {
			return;
		}
		dismissDialog();
		if (arg2 == 0) {
			mData.put("alarmTime0SE", mAlarmTimeTemp);
			EventBus.getDefault().post(new JVStreamEvent(1, mData));
			ToastUtil.show(this, R.string.devset_dev_success);
			finish();
		} else {
			ToastUtil.show(this, obj.toString());
		}
	}
}
