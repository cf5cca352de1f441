/*
 * Shows and changes a device's sound-alarm and light-alarm switches. initUi asks the device for
 * its info and its motion-detect settings. Replies reach onNotify, which forwards them to
 * onHandler. The device-info reply decides whether the light row shows, and the motion-detect
 * reply is stored in mMotionDetect and fills both switches. A tap flips its row at once and sends
 * the stored settings back. The set reply either keeps the flip or turns it back, and going back
 * hands both switch states to the caller.
 */
package com.dratelor.xiaowei.octset;

import android.content.Intent;
import android.view.View;

import com.dratelor.common.utils.ToastUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.view.OptionItemView;
import com.dratelor.view.TopBarLayout;
import com.dratelor.xiaowei.R;

/**
 * 高级智能报警设置
 */
public class JVOCTSetAlarmSmartSettingsActivity extends DevSettingsBaseActivity implements View.OnClickListener {

    private TopBarLayout mTopBarView;

    private String title;

    private OptionItemView soundAlarm;
    private OptionItemView lightAlarm;
    private OctMotionDetect mMotionDetect;
    private OptionItemView mChangedRow; // the row whose tap waits for the device's reply

    /**
     * Extra keys under which onBackPressed returns the two switch states.
     */
    public static final String ALARM_SOUND_ENABLE = "alarm_sound_enable";
    public static final String ALARM_LIGHT_ENABLE = "alarm_light_enable";


    @Override
    protected void initSettings() {
        super.initSettings();

        // The title comes from the starting Intent and is shown in the top bar by initUi.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_octset_alarm_smart_settings);

        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.icon_back, -1, title, this);

        soundAlarm = findViewById(R.id.oiv_sound_alarm);
        lightAlarm = findViewById(R.id.oiv_light_alarm);

        soundAlarm.setOnClickListener(this);
        lightAlarm.setOnClickListener(this);
        // The light row starts hidden; only the device-info reply can make it visible, and only
        // when the device reports dual-light support.
        lightAlarm.setVisibility(View.GONE);

        // Both requests answer through onNotify; taps do nothing useful until the motion-detect
        // answer has filled mMotionDetect.
        SettingsUtil.getDeviceInfo(mConnectIndex, 3, mUsername, mUserPassword, null);
        SettingsUtil.octGetMotionDetect(mConnectIndex, mUsername, mUserPassword);
    }

    @Override
    public void onNotify(int callID, int sessionID, int confUse, Object ret) {
        // The four values are packed unchanged into a Message, so onHandler runs on the handler's
        // thread, where the views may be touched.
        handler.sendMessage(handler.obtainMessage(callID, sessionID, confUse, ret));
    }

    @Override
    public void onHandler(int callID, int sessionID, int confUse, Object ret) {
        super.onHandler(callID, sessionID, confUse, ret);
        switch (callID) {
            case 3857:
                dismissDialog(); // 取消弹出框
                // A confUse of 0 counts as success, and the row keeps the state it was flipped to
                // on tap.
                if (confUse == 0) {
                    ToastUtil.show(this, R.string.devset_dev_success);
                } else {
                    ToastUtil.show(this, R.string.main_menu_alarm_set_timeout);
                    // The device kept its value, so the tapped row turns back, and with it the
                    // light flag that the next tap sends.
                    mChangedRow.setChecked(!mChangedRow.isChecked());
                    if (mChangedRow == lightAlarm && mMotionDetect.getResult().getWhiteLight() != null) {
                        mMotionDetect.getResult().getWhiteLight().setBEnable(lightAlarm.isChecked());
                    }
                }
                break;
            case 3856:
                try {
                    // If the cast or any getter fails, the exception is only printed, and the
                    // light row keeps its current visibility.
                    DevInfo devInfo = (DevInfo) ret;
                    if (devInfo.getResult().isBDualLightSupport()) {
                        lightAlarm.setVisibility(View.VISIBLE);
                    }else{
                        lightAlarm.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 3858:
                dismissDialog();
                try {
                    mMotionDetect = (OctMotionDetect) ret;
                    // mMotionDetect is kept even when the error code is non-zero, so later taps
                    // still send it; only code 0 updates the switches.
                    if (mMotionDetect.getError().getErrorcode() == 0) {
                        soundAlarm.setChecked(mMotionDetect.getResult().isBAlarmSoundEnable());
                        // Without a white-light block the light switch keeps whatever state it
                        // already had.
                        if(mMotionDetect.getResult().getWhiteLight() != null){
                            lightAlarm.setChecked(mMotionDetect.getResult().getWhiteLight().isBEnable());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void doWhenHome() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;

            case R.id.oiv_sound_alarm:
                // Until settings have arrived, a tap only asks for them again and leaves the
                // switch as it is.
                if (mMotionDetect == null) {
                    SettingsUtil.octGetMotionDetect(mConnectIndex, mUsername, mUserPassword);
                    return;
                }
                // The switch flips before sending, so the request carries the new state. For
                // example, off becomes on and true is sent; if the reply fails, 3857 flips it back
                // to off.
                soundAlarm.setChecked(!soundAlarm.isChecked());
                mChangedRow = soundAlarm;
                SettingsUtil.setAlarmSoundEnable(mConnectIndex, soundAlarm.isChecked(), 3, mMotionDetect, mUsername, mUserPassword, null);

                break;

            case R.id.oiv_light_alarm:

                if (mMotionDetect == null) {
                    SettingsUtil.octGetMotionDetect(mConnectIndex, mUsername, mUserPassword);
                    return;
                }
                lightAlarm.setChecked(!lightAlarm.isChecked());
                mChangedRow = lightAlarm;
                // Writing into the shared object puts the new light value into the payload sent
                // below.
                if(mMotionDetect.getResult().getWhiteLight() != null) {
                    mMotionDetect.getResult().getWhiteLight().setBEnable(lightAlarm.isChecked());
                }
                // The light flag is sent inside mMotionDetect; the sound flag passed here is the
                // current, unchanged one.
                SettingsUtil.setAlarmSoundEnable(mConnectIndex, soundAlarm.isChecked(), 3, mMotionDetect, mUsername, mUserPassword, null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, JVOCTSetAlarmSettingsActivity.class);
        // Both values are read from the views, which a failed set has turned back.
        intent.putExtra(ALARM_SOUND_ENABLE, soundAlarm.isChecked());
        intent.putExtra(ALARM_LIGHT_ENABLE, lightAlarm.isChecked());
        // The result is set before super.onBackPressed, which finishes the screen, so the caller
        // receives it.
        setResult(5153, intent);
        super.onBackPressed();
    }
}
