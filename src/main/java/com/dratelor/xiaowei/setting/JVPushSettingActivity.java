/*
 * Shows and saves push notification preferences: a push switch that is applied on the server, and
 * ring and vibration switches stored only in MySharedPreference. Turning push on or off calls
 * AccountServiceImpl.pushSwitch behind a progress dialog. On success, the preference and
 * isPushMsgOpen are updated and the ring and vibration rows are shown or hidden; on error, the
 * switch is flipped back. Both outcomes send message 4098, which onHandler uses to close the
 * dialog.
 */
package com.dratelor.xiaowei.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.common.utils.ToastUtil;
import com.dratelor.view.TopBarLayout;
import com.dratelor.xiaowei.BaseActivity;
import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.event.JVMessageEvent;
import com.dratelor.xiaowei.server.AccountServiceImpl;
import com.dratelor.xiaowei.server.exception.RequestError;
import com.dratelor.xiaowei.server.listener.ResponseListener;

import org.greenrobot.eventbus.EventBus;

public class JVPushSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TopBarLayout mTopBarView;
	private CheckBox mMsgPush, mRing, mVibrator;
	/**
	 * Push state last confirmed by the server or read from the stored preference; onCheckedChanged
	 * compares against it to decide whether a request is needed.
	 */
	private boolean isPushMsgOpen;
	private RelativeLayout mRingTipLayout ,mVibratorTipLayout;
	
	
	@Override
	protected void doWhenHome() {

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_push_setting);
		
		mTopBarView = getTopBarView();
		mTopBarView.setTopBar(R.drawable.icon_back, -1, R.string.left_setting, this);

		mRingTipLayout = findViewById(R.id.ring_tip_layout);
		mVibratorTipLayout = findViewById(R.id.vibrator_tip_layout);
		
		mMsgPush = findViewById(R.id.ck_msgpush_switch);
		mRing = findViewById(R.id.ck_ring_switch);
		mVibrator = findViewById(R.id.ck_vibrator_switch);
		
		// Runs before the listeners are attached, so applying the saved states does not write
		// preferences or call the server.
		this.initCheckBoxState();
		
		mMsgPush.setOnCheckedChangeListener(this);
		mRing.setOnCheckedChangeListener(this);
		mVibrator.setOnCheckedChangeListener(this);
	}

	private void initCheckBoxState(){
		isPushMsgOpen = MySharedPreference.getBoolean("ck_msg_push_switch_key", true);
		mMsgPush.setChecked(isPushMsgOpen);

		// The ring and vibration rows are shown only while push is on.
		if(!isPushMsgOpen){
			mRingTipLayout.setVisibility(View.GONE);
			mVibratorTipLayout.setVisibility(View.GONE);
		}else{
			mRingTipLayout.setVisibility(View.VISIBLE);
			mVibratorTipLayout.setVisibility(View.VISIBLE);
		}
		
		mRing.setChecked(MySharedPreference.getBoolean("ck_tips_ring_key", true));
		mVibrator.setChecked(MySharedPreference.getBoolean("ck_tips_vibrator_key", true));
	}
	
	@Override
	protected void saveSettings() {

	}

	@Override
	protected void initSettings() {

	}

	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 4098:
			dismissDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ck_msgpush_switch:
			// When onError flips the switch back, the new value equals isPushMsgOpen, which has
			// not changed, so no second request is sent.
			if(isPushMsgOpen != isChecked){
				setAlarmPush(isChecked);
			}
			break;
		case R.id.ck_ring_switch:
			MySharedPreference.putBoolean("ck_tips_ring_key", isChecked);
			break;
		case R.id.ck_vibrator_switch:
			MySharedPreference.putBoolean("ck_tips_vibrator_key", isChecked);
			break;
		}
	}

	private void setAlarmPush(final boolean isChecked) {
		createDialog(R.string.setting, true);
		// The server flag is inverted: enabling push sends 0 and disabling it sends 1.
		AccountServiceImpl.getInstance().pushSwitch(!isChecked ? 1 : 0,
				new ResponseListener<String>() {
					@Override
					public void onSuccess(String result) {
						isPushMsgOpen = isChecked;
						MySharedPreference.putBoolean("ck_msg_push_switch_key", isChecked);
						// View changes go through runOnUiThread so that they run on the UI thread,
						// whichever thread delivers the response.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(isChecked){
									mRingTipLayout.setVisibility(View.VISIBLE);
									mVibratorTipLayout.setVisibility(View.VISIBLE);
								}else{
									mRingTipLayout.setVisibility(View.GONE);
									mVibratorTipLayout.setVisibility(View.GONE);
								}
							}
						});
						if(isChecked){
							// Only enabling push posts an event, a JVMessageEvent built with 4, on
							// the default EventBus.
							EventBus.getDefault().post(new JVMessageEvent(4));
						}
						// Message 4098 closes the progress dialog via onHandler in both the
						// success and the error path.
						handler.sendMessage(handler.obtainMessage(4098));
					}

					@Override
					public void onError(RequestError e) {
						ToastUtil.show(JVPushSettingActivity.this, e.errmsg);
						
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mMsgPush.setChecked(!isChecked);
							}
						});
						handler.sendMessage(handler.obtainMessage(4098));
					}
				});
	}
}
