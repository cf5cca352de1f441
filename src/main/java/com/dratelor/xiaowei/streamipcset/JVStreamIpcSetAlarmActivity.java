/*
 * Shows and edits a camera's alarm settings: alarm push, arming time, motion detection and, where
 * the device reports support, motion tracking with its sensitivity and hold time. The inherited
 * parameter object mData holds all state; parseData redraws every row from it, and mData is
 * replaced when the device returns its parameter list or when an EventBus refresh arrives. A user
 * action sends a SettingsUtil request, opens a wait dialog and keeps any pending value in a Temp
 * field. The result comes back through onNotify and onHandler, and only a success code there
 * commits the value, updates mData, re-renders the rows and posts mData on EventBus with tag 1.
 * Detection and tracking are kept mutually exclusive on the client side whenever either one is
 * switched on.
 */
package com.dratelor.xiaowei.streamipcset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.common.utils.ToastUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.view.CustomDialog;
import com.dratelor.view.OptionItemView;
import com.dratelor.view.TopBarLayout;
import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.event.JVStreamEvent;
import com.dratelor.xiaowei.octset.JVCloudStorageFreeBuyActivity;
import com.dratelor.xiaowei.octset.JVCloudStorageUserCenterActivity;
import com.dratelor.xiaowei.server.WebApiImpl;
import com.dratelor.xiaowei.server.exception.RequestError;
import com.dratelor.xiaowei.server.listener.ResponseListener;
import com.dratelor.xiaowei.utils.AnalysisUtil;
import com.dratelor.xiaowei.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * mData, the handler, the connection fields and the wait dialog all come from the base activity;
 * this class maps rows to device requests and maps the results back to rows.
 */
public class JVStreamIpcSetAlarmActivity extends JVStreamIpcSetBaseActivity {

    private TopBarLayout mTopBarView;

    @Bind(R.id.oiv_cloud_storage)
    protected OptionItemView mOivCloudStorage;
    @Bind(R.id.oiv_alarm_push)
    protected OptionItemView mOivAlarmPush;
    @Bind(R.id.oiv_alarm_time)
    protected OptionItemView mOivAlarmTime;
    @Bind(R.id.oiv_select_alarm_mode)
    protected OptionItemView mOivSelectAlarmMode;
    @Bind(R.id.oiv_detect_switch)
    protected OptionItemView mOivDetectSwitch;
    @Bind(R.id.oiv_detect_sensitivity)
    protected OptionItemView mOivDetectSensitivity;
    @Bind(R.id.oiv_track_switch)
    protected OptionItemView mOivTrackSwitch;
    @Bind(R.id.oiv_track_sensitivity)
    protected OptionItemView mOivTrackSensitivity;
    @Bind(R.id.oiv_track_duration)
    protected OptionItemView mOivTrackDuration;
    /**
     * Shown only while bMDEnable in mData is 1, as set by parseData.
     */
    @Bind(R.id.ll_alarm_detect)
    protected LinearLayout mLayoutDetectAlarm;
    /**
     * Shown only when the device supports tracking and bMoveTrackEn is 1; hidden in every other
     * case.
     */
    @Bind(R.id.ll_alarm_track)
    protected LinearLayout mLayoutTrackAlarm;

    // 支持跟踪
    private boolean mSupportTrack;
    /**
     * Raw arming window as a "start-end" string, taken from alarmTime0SE or defaulted to the whole
     * day.
     */
    private String mAlarmTime;
    // 灵敏度
    private int mDetectSensitive;
    // 移动跟踪灵敏度
    private int mTrackSensitive;
    /**
     * Full names of the alarm modes; index 0 is motion detection and index 1 is motion tracking,
     * matching the two branches of changeAlarmMode.
     */
    private String[] mAlarmModeArray;
    /**
     * Short titles shown in the mode row, at the same indices as mAlarmModeArray;
     * getSupportAlarmModeIndex matches them back against the full names.
     */
    private String[] mAlarmModeShortArray;
    /**
     * Modes offered in the picker, rebuilt by setSupportAlarmMode each time the picker opens.
     */
    private List<String> mSupportAlarmModeData;
    /**
     * Holds the most recently created sensitivity dialog, from either the detection or the
     * tracking sensitivity method.
     */
    private CustomDialog mSensitiveDialog = null;
    /**
     * Value picked in the detection slider, waiting for device confirmation; copied into
     * mDetectSensitive only when message 11 reports success.
     */
    private int mDetectSensitiveTemp;
    /**
     * Pending tracking sensitivity, committed by message 28 on success.
     */
    private int mTrackSensitiveTemp;
    /**
     * Hold times as plain numeric strings; they are passed through Integer.parseInt when sent, so
     * any suffix is only added to the picker labels.
     */
    private String[] mTrackSecondsArray;
    /**
     * Index into mTrackSecondsArray of the confirmed hold time, found by parseData.
     */
    private int mTrackSecondsIndex;
    /**
     * Index picked in the duration picker, committed to mTrackSecondsIndex by message 29 on
     * success.
     */
    private int mTrackSecondsIndexTemp;

    /**
     * Applies device replies on the handler's thread. Every case closes the wait dialog first;
     * arg2 equal to 0 means success, and any other value shows obj as the error text in a toast.
     * Toggle replies flip the switch locally, because each request asked for the opposite of the
     * current checked state.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        switch (what) {
            case 11: {// 设置移动侦测灵敏度
                dismissDialog();
                // Only on success does the pending Temp value become the current one, so a failed
                // request leaves the old sensitivity on screen.
                if (arg2 == 0) {
                    mDetectSensitive = mDetectSensitiveTemp;
                    // mData is updated and broadcast only if the device reported this key, so keys
                    // the device never sent are not added.
                    if (mData.containsKey("nMDSensitivity")) {
                        mData.put("nMDSensitivity", mDetectSensitive);
                        EventBus.getDefault().post(new JVStreamEvent(1, mData));
                    }
                    parseData();
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 8: {// 设置报警推送
                dismissDialog();
                if (arg2 == 0) {
                    // Flips the switch instead of reading a value back, since the request sent
                    // !isChecked(); a success therefore means the opposite state is now in effect.
                    mOivAlarmPush.setChecked(!mOivAlarmPush.isChecked());
                    // 广播通知主界面的改变
                    if (mData.containsKey("bAlarmEnable")) {
                        mData.put("bAlarmEnable",
                                mOivAlarmPush.isChecked() ? 1 : 0);
                        EventBus.getDefault().post(new JVStreamEvent(1, mData));
                    }
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 9: {// 设置移动侦测
                dismissDialog();
                if (arg2 == 0) {
                    // Turning detection on also clears the tracking switch, because the two modes
                    // are kept exclusive; turning detection off leaves tracking as it is.
                    mOivDetectSwitch.setChecked(!mOivDetectSwitch.isChecked());
                    if (mOivDetectSwitch.isChecked()) {
                        if (mOivTrackSwitch.isChecked()) {// 关闭移动跟踪
                            mOivTrackSwitch.setChecked(false);
                        }
                    }
                    if (mData.containsKey("bMDEnable")) {
                        mData.put("bMDEnable",
                                mOivDetectSwitch.isChecked() ? 1 : 0);
                    }
                    if (mData.containsKey("bMoveTrackEn")) {
                        mData.put("bMoveTrackEn",
                                mOivTrackSwitch.isChecked() ? 1 : 0);
                    }
                    // Re-rendering here shows or hides the detection and tracking groups and
                    // updates the mode label to match the new switch states before the broadcast.
                    parseData();
                    EventBus.getDefault().post(new JVStreamEvent(1, mData));
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 26: {// 设备支持的参数列表
                dismissDialog();
                if (arg2 == 0) {
                    // The device's full parameter list replaces mData as a whole, then every row
                    // is redrawn from it.
                    mData = (JSONObject) obj;
                    parseData();
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 27: {// 移动跟踪开关
                dismissDialog();
                if (arg2 == 0) {
                    // Mirror of case 9: enabling tracking clears the detection switch, and both
                    // keys are written back so mData matches the screen.
                    mOivTrackSwitch.setChecked(!mOivTrackSwitch.isChecked());
                    if (mOivTrackSwitch.isChecked()) {
                        if (mOivDetectSwitch.isChecked()) {// 关闭移动侦测
                            mOivDetectSwitch.setChecked(false);
                        }
                    }
                    if (mData.containsKey("bMoveTrackEn")) {
                        mData.put("bMoveTrackEn",
                                mOivTrackSwitch.isChecked() ? 1 : 0);
                    }
                    if (mData.containsKey("bMDEnable")) {
                        mData.put("bMDEnable", mOivDetectSwitch.isChecked() ? 1
                                : 0);
                    }

                    parseData();
                    // 广播通知主界面的改变
                    EventBus.getDefault().post(new JVStreamEvent(1, mData));
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 28: // 设置移动跟踪灵敏度
            {
                dismissDialog();
                if (arg2 == 0) {
                    // Same commit pattern as case 11, for the tracking sensitivity stored under
                    // mtrack_sens.
                    mTrackSensitive = mTrackSensitiveTemp;
                    if (mData.containsKey("mtrack_sens")) {
                        mData.put("mtrack_sens", mTrackSensitive);
                        EventBus.getDefault().post(new JVStreamEvent(1, mData));
                    }
                    parseData();
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
            case 29: // 设置移动跟踪停留时间
            {
                dismissDialog();
                if (arg2 == 0) {
                    // The committed index is turned back into a second count, for example index 2
                    // of an array whose third entry is "10" stores 10 under mtrack_track_sec.
                    mTrackSecondsIndex = mTrackSecondsIndexTemp;
                    if (mData.containsKey("mtrack_track_sec")) {
                        mData.put("mtrack_track_sec", Integer.parseInt(mTrackSecondsArray[mTrackSecondsIndex]));
                        EventBus.getDefault().post(new JVStreamEvent(1, mData));
                    }
                    parseData();
                } else {
                    ToastUtil.show(this, obj.toString());
                }
            }
            break;
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Re-posts each notification with the same four values through the handler, so onHandler
        // processes it there rather than on the thread that delivered it.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    protected void initSettings() {
        super.initSettings();
        // The mode arrays and the seconds array must be loaded here, before initUi runs parseData,
        // which indexes them.
        mAlarmModeArray = getResources().getStringArray(R.array.alarm_kind_list);
        mAlarmModeShortArray = getResources().getStringArray(R.array.alarm_kind_list_title);
        mTrackSecondsArray = getResources().getStringArray(R.array.array_track_seconds);
        // Registers for JVStreamEvent; onDestroy unregisters, so the pair spans the whole life of
        // the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_stream_ipc_alarm);
        ButterKnife.bind(this);

        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.icon_back, -1, R.string.alarm_setting,
                this);

        mOivCloudStorage.setOnClickListener(this);
        mOivAlarmPush.setOnClickListener(this);
        mOivAlarmTime.setOnClickListener(this);
        mOivSelectAlarmMode.setOnClickListener(this);
        mOivDetectSwitch.setOnClickListener(this);
        mOivDetectSensitivity.setOnClickListener(this);
        mOivTrackSwitch.setOnClickListener(this);
        mOivTrackSensitivity.setOnClickListener(this);
        mOivTrackDuration.setOnClickListener(this);
        findViewById(R.id.oiv_smart_alarm_setting).setOnClickListener(this);

        // The red dot on the cloud row defaults to shown for each device and is cleared for good
        // when the row is clicked.
        boolean pointShow = MySharedPreference.getBoolean("new_cloud_storage" + mDeviceNo, true);
        mOivCloudStorage.showTitlePoint(pointShow);
        // 隐藏云存储选项
        mOivCloudStorage.setVisibility(View.GONE);
        // Renders rows from whatever mData holds at this point; message 26 or an EventBus event
        // redraws them later.
        parseData();
    }

    @Override
    public void onClick(View v) {
        // Toggle rows send the opposite of the current switch state and leave the switch unchanged
        // until onHandler confirms. When mConnected is true the account arguments are null;
        // otherwise the user name, password and device number are passed.
        switch (v.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.oiv_cloud_storage:
                // Marks the new-feature dot as seen for this device number before opening the
                // cloud storage flow.
                MySharedPreference.putBoolean("new_cloud_storage" + mDeviceNo, false);
                mOivCloudStorage.showTitlePoint(false);
                getLinkUrl();
                break;
            case R.id.oiv_alarm_push: {// 报警推送
                // Opens the wait dialog that the matching onHandler case closes with
                // dismissDialog.
                createDialog("", mConnected);
                AnalysisUtil.analysisClickEvent(JVStreamIpcSetAlarmActivity.this, "IpcSetAlarmSwitch", "IpcSetAlarmSwitch");
                if (mConnected) {
                    SettingsUtil.setAlarmPush(mConnectIndex,
                            !mOivAlarmPush.isChecked(), 1, null, null, null, null);
                } else {
                    SettingsUtil.setAlarmPush(mConnectIndex,
                            !mOivAlarmPush.isChecked(), 1, null, mUsername, mUserPassword, mDeviceNo);
                }
            }
            break;
            case R.id.oiv_alarm_time: {// 报警布防时间
                // The arming time screen gets the account, connection state and a JSON copy of
                // mData, so it can work from the same parameters.
                Intent intent = new Intent(this,
                        JVStreamIpcSetAlarmTimeActivity.class);
                intent.putExtra("user", mUsername);
                intent.putExtra("pwd", mUserPassword);
                intent.putExtra("devFullNo", mDeviceNo);
                intent.putExtra("deviceType", mDeviceType);
                intent.putExtra("connectIndex", mConnectIndex);
                intent.putExtra("connected", mConnected);
                intent.putExtra("param_json", mData.toJSONString());
                startActivity(intent);
            }
            break;
            case R.id.oiv_select_alarm_mode:
                // The mode picker applies its choice through changeAlarmMode.
                showAlarmModeDialog();
                break;
            case R.id.oiv_detect_switch: {// 移动侦测开关
                createDialog("", mConnected);
                if (mConnected) {
                    SettingsUtil.setMotionDetect(mConnectIndex,
                            !mOivDetectSwitch.isChecked(), 1, null, null, null,
                            null);
                } else {
                    SettingsUtil.setMotionDetect(mConnectIndex,
                            !mOivDetectSwitch.isChecked(), 1, null,
                            mUsername, mUserPassword, mDeviceNo);
                }
            }
            break;
            case R.id.oiv_detect_sensitivity: {// 移动侦测灵敏度
                AnalysisUtil.analysisClickEvent(JVStreamIpcSetAlarmActivity.this, "IpcSetAlarmSensity", "IpcSetAlarmSensity");
                setDetectSensitiveDialog();
            }
            break;
            case R.id.oiv_track_switch: {// 移动跟踪开关
                createDialog("", mConnected);
                if (mConnected) {
                    // Tracking calls take an extra false flag after the null argument, which the
                    // detection calls do not have.
                    SettingsUtil.setMotionTrack(
                            mConnectIndex,
                            !mOivTrackSwitch.isChecked(), 1, null, false, null,
                            null, null);
                } else {
                    SettingsUtil.setMotionTrack(
                            mConnectIndex,
                            !mOivTrackSwitch.isChecked(), 1, null, false,
                            mUsername, mUserPassword, mDeviceNo);
                }

            }
            break;
            case R.id.oiv_track_sensitivity: {// 移动跟踪灵敏度
                setTrackSensitiveDialog();
            }
            break;
            case R.id.oiv_track_duration: {// 移动跟踪时长
                showTrackDurationDialog();
            }
            break;
            case R.id.oiv_smart_alarm_setting: {// 智能报警设置
                // Same extras as the arming time screen, including mData serialized as param_json.
                Intent intent = new Intent(this,
                        JVStreamIpcSetAlarmSmartSettingsActivity.class);
                intent.putExtra("user", mUsername);
                intent.putExtra("pwd", mUserPassword);
                intent.putExtra("devFullNo", mDeviceNo);
                intent.putExtra("deviceType", mDeviceType);
                intent.putExtra("connectIndex", mConnectIndex);
                intent.putExtra("connected", mConnected);
                intent.putExtra("param_json", mData.toJSONString());
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        // The cloud status is fetched only while the cloud row is visible, so no request is made
        // while it is hidden.
        if (mOivCloudStorage.getVisibility() == View.VISIBLE) {
            getDevCloudDetail();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing with the register call in initSettings.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4612 is the request code used by getLinkUrl for both cloud screens; only result 5145
        // with a cloudState extra updates the row text.
        if (requestCode == 4612 && data != null) {
            if (resultCode == 5145) {
                String cloudState = data.getStringExtra("cloudState");
                mOivCloudStorage.setContent(cloudState);
            }
        }
    }

    /**
     * eventbus 回调
     *
     * @param event
     */
    @Subscribe
    public void onEvent(JVStreamEvent event) {
        // Events with any tag other than 1 are ignored.
        if (event == null) {
            return;
        }
        if (event.getEventTag() == 1) {// 通知设置界面刷新
            // The posted object becomes mData. This activity is registered too, so its own tag 1
            // posts from onHandler come back here and redraw the rows once more.
            mData = (JSONObject) event.getObj();
            parseData();
        }
    }

    /**
     * 设置各项初始值
     */
    private void parseData() {
        // Rebuilds every row from mData. Missing keys fall back to defaults: switches off,
        // sensitivity 0, hold time 5 seconds, arming time the whole day. Order matters for the
        // mode label: it is cleared, set to the detection title if detection is on, then replaced
        // by the tracking title if tracking is on.
        boolean bSupportCloudServer = mData.containsKey("bSupportXWCloud");
        // 隐藏云存储选项
        mOivCloudStorage.setVisibility(View.GONE);

        // 报警开关
        int bAlarmEnable = -1;
        if (mData.containsKey("bAlarmEnable"))
            bAlarmEnable = mData.getInteger("bAlarmEnable");
        // The -1 default means a missing key shows the switch as off, the same as an explicit 0.
        mOivAlarmPush.setChecked(bAlarmEnable == 1);

        // 报警布防时间
        mAlarmTime = mData.containsKey("alarmTime0SE") ? mData
                .getString("alarmTime0SE") : "00:00:00-23:59:59";
        // The row shows the formatted form of the raw window string.
        mOivAlarmTime.setContent(formatAlarmTime(mAlarmTime));

        // 移动侦测开关
        int bAlarmDetect = -1;
        if (mData.containsKey("bMDEnable"))
            bAlarmDetect = mData.getInteger("bMDEnable");
        mOivDetectSwitch.setChecked(bAlarmDetect == 1);

        // Cleared first so the label stays empty when neither mode is on.
        mOivSelectAlarmMode.setContent("");
        // 移动侦测开关为开时才能设置报警灵敏度
        if (bAlarmDetect == 1) {
            mLayoutDetectAlarm.setVisibility(View.VISIBLE);
            // With detection on and tracking off the row reads the short title at index 0; the
            // tracking branch below may overwrite it.
            mOivSelectAlarmMode.setContent(mAlarmModeShortArray[0]);
        } else {
            mLayoutDetectAlarm.setVisibility(View.GONE);
        }

        // 移动侦测灵敏度
        mDetectSensitive = mData.containsKey("nMDSensitivity") ? mData
                .getInteger("nMDSensitivity") : 0;
        // Shows the raw device value, for example 50, not the slider position.
        mOivDetectSensitivity.setContent(String.valueOf(mDetectSensitive));

        // 是否支持移动跟踪，默认为不支持
        mSupportTrack = mData.containsKey("bSupportMTrack")
                && mData.getIntValue("bSupportMTrack") == 1;
        // Tracking rows are only filled when bSupportMTrack is 1; otherwise the tracking group is
        // hidden and the tracking fields keep their previous values.
        if (mSupportTrack) {
            // 移动跟踪开关
            int bTrackDetect = -1;
            if (mData.containsKey("bMoveTrackEn"))
                bTrackDetect = mData.getIntValue("bMoveTrackEn");
            mOivTrackSwitch.setChecked(bTrackDetect == 1);
            // 移动跟踪开关为开时才能设置跟踪灵敏度
            if (bTrackDetect == 1) {
                mLayoutTrackAlarm.setVisibility(View.VISIBLE);
                // Overrides the detection label set above, so if both keys were 1 the row would
                // read the tracking title.
                mOivSelectAlarmMode.setContent(mAlarmModeShortArray[1]);
            } else {
                mLayoutTrackAlarm.setVisibility(View.GONE);
            }

            // 移动跟踪灵敏度
            mTrackSensitive = mData.containsKey("mtrack_sens") ? mData
                    .getIntValue("mtrack_sens") : 0;
            mOivTrackSensitivity.setContent(String.valueOf(mTrackSensitive));

            // Defaults to 5 seconds when the device sent no hold time.
            int trackSeconds = mData.containsKey("mtrack_track_sec") ? mData.getIntValue("mtrack_track_sec") : 5;
            // Finds the array entry equal to the second count as text, for example 10 matches
            // "10"; if nothing matches, mTrackSecondsIndex keeps its previous value.
            for (int i = 0; i < mTrackSecondsArray.length; i++) {
                if (TextUtils.equals(mTrackSecondsArray[i], String.valueOf(trackSeconds))) {
                    mTrackSecondsIndex = i;
                    break;
                }
            }
            mOivTrackDuration.setContent(mTrackSecondsArray[mTrackSecondsIndex]);
        } else {
            mLayoutTrackAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the web API for the cloud storage state of this device and shows a matching status
     * string.
     */
    private void getDevCloudDetail() {
        createDialog("", mConnected);
        WebApiImpl.getInstance().getCsDetail(mDeviceNo,
                new ResponseListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject response) {

                        dismissDialog();
                        // Status 0 to 3 each map to a fixed string; any other value clears the row
                        // text.
                        switch (response.getIntValue("status")) {
                            case 0:
                                mOivCloudStorage.setContent(getResources().getString(R.string.devset_cloud_status_0));
                                break;
                            case 1:
                                mOivCloudStorage.setContent(getResources().getString(R.string.devset_cloud_status_1));
                                break;
                            case 2:
                                mOivCloudStorage.setContent(getResources().getString(R.string.devset_cloud_status_2));
                                break;
                            case 3:
                                mOivCloudStorage.setContent(getResources().getString(R.string.devset_cloud_status_3));
                                break;
                            default:
                                mOivCloudStorage.setContent("");
                                break;
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        dismissDialog();
                        ToastUtil.show(JVStreamIpcSetAlarmActivity.this, R.string.error_customize_server);
                        MyLog.e("JVStreamIpcSetBaseActivity", "getCsDetail,errorcode=" + error.errcode + ",errormsg=" + error.errmsg);
                    }
                });
    }

    /**
     * Asks the web API whether to show the cloud offer. An isShow of 1 opens the purchase page
     * with the returned url; any other value opens the user center. Both are started with request
     * code 4612, which onActivityResult handles.
     */
    private void getLinkUrl() {
        createDialog("", mConnected);
        WebApiImpl.getInstance().getCsShowBall(mDeviceNo,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        // 1弹出；其他，跳转用户信息
                        dismissDialog();
                        if (1 == response.getInteger("isShow")) {
                            String linkUrl = response.getString("url");
                            Intent intent = new Intent(JVStreamIpcSetAlarmActivity.this,
                                    JVCloudStorageFreeBuyActivity.class);
                            intent.putExtra("title", getResources().getString(R.string.cloud_get_programme));
                            intent.putExtra("devFullNo", mDeviceNo);
                            intent.putExtra("linkUrl", linkUrl);
                            startActivityForResult(intent, 4612);
                        } else {
                            Intent intent = new Intent(JVStreamIpcSetAlarmActivity.this,
                                    JVCloudStorageUserCenterActivity.class);
                            intent.putExtra("title", getResources().getString(R.string.alarm_list_type_cloud));
                            intent.putExtra("devFullNo", mDeviceNo);
                            intent.putExtra("deviceType", mDeviceType);
                            startActivityForResult(intent, 4612);
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 设置当前的报警模式 analysis: mSupportAlarmModeData<br>
     * Note:{@link #mAlarmModeArray} is all alarm modes; <br>
     * {@link #mSupportAlarmModeData} is available alarm modes; <br>
     *
     */
    private void setSupportAlarmMode() {

        // Reuses the list if it exists, so the picker always sees fresh contents.
        if (mSupportAlarmModeData == null) {
            mSupportAlarmModeData = new ArrayList<String>();
        } else {
            mSupportAlarmModeData.clear();
        }

        // Detection is always offered; tracking is added only when parseData found support for it.
        mSupportAlarmModeData.add(mAlarmModeArray[0]);

        if (mSupportTrack) {
            mSupportAlarmModeData.add(mAlarmModeArray[1]);
        }

    }

    /**
     * 获取报警模式默认选中的index，找不到时返回0
     */
    private int getSupportAlarmModeIndex() {
        // Returns the position of the first supported mode whose full name contains the row's
        // short title, or 0.
        int index = 0;

        for (int u = 0; u < mSupportAlarmModeData.size(); u++) {
            // With an empty label every name contains "", so position 0 is returned; with the
            // tracking title shown and tracking supported, position 1 is returned.
            if (mSupportAlarmModeData.get(u).contains(mOivSelectAlarmMode.getContent())) {
                index = u;
                break;
            }
        }
        return index;
    }

    /**
     * 报警模式显示对话框，选中后与{@link #mAlarmModeArray}对比确定报警模式
     */
    private void showAlarmModeDialog() {
        // Must run before the picker is built, since the initial selection and the items both read
        // mSupportAlarmModeData.
        setSupportAlarmMode();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(
                JVStreamIpcSetAlarmActivity.this,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2,
                                                int options3, View v) {
                        // The picked entry is matched to its index in the full array by text,
                        // because the supported list can skip modes; that index is what
                        // changeAlarmMode expects.
                        for (int i = 0; i < mAlarmModeArray.length; i++) {
                            if (TextUtils.equals(
                                    mSupportAlarmModeData.get(options1),
                                    mAlarmModeArray[i])) {
                                changeAlarmMode(i);
                                break;
                            }
                        }
                    }
                })
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.sure))
                .setTitleText("").setContentTextSize(20)
                .setSelectOptions(getSupportAlarmModeIndex())
                .setCancelColor(getResources().getColor(R.color.pickview_text_color))
                .setSubmitColor(getResources().getColor(R.color.pickview_text_color)).isRestoreItem(true)
                .isCenterLabel(false).setLineSpacingMultiplier(1.8f)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

                    @Override
                    public void onOptionsSelectChanged(int options1,
                                                       int options2, int options3) {

                    }
                }).build();
        // Items are set after build, using the same list that the selection index was computed
        // from.
        pvOptions.setPicker(mSupportAlarmModeData);
        pvOptions.show();

    }

    /**
     * 改变报警模式
     *
     * @param alarmModeIndex
     */
    private void changeAlarmMode(int alarmModeIndex) {
        // Index 0 switches detection on and index 1 switches tracking on; the other switch is
        // cleared locally by onHandler once the device confirms.
        if (alarmModeIndex == 0) {
            // 移动侦测
            if (mOivDetectSwitch.isChecked()) {
                // Choosing the mode that is already on returns early, so no request is sent and no
                // push prompt is shown.
                return;
            }
            createDialog("", mConnected);
            if (mConnected) {
                SettingsUtil.setMotionDetect(mConnectIndex, true, 1, null, null,
                        null, null);
            } else {
                SettingsUtil.setMotionDetect(mConnectIndex, true, 1, null,
                        mUsername, mUserPassword, mDeviceNo);
            }
        } else if (1 == alarmModeIndex) {
            // 移动跟踪
            if (mOivTrackSwitch.isChecked()) {
                return;
            }
            createDialog("", mConnected);
            if (mConnected) {
                SettingsUtil.setMotionTrack(mConnectIndex, true, 1, null, false,
                        null, null, null);
            } else {
                SettingsUtil.setMotionTrack(mConnectIndex, true, 1, null, false,
                        mUsername, mUserPassword, mDeviceNo);
            }
        }

        // Runs right after the request is sent, without waiting for its result.
        showEnableAlarmPushDialog();
    }

    /**
     * 设置是否开启报警推送开关
     */
    private void showEnableAlarmPushDialog() {
        // No prompt when push is already on.
        if (mOivAlarmPush.isChecked()) {
            return;
        }

        CustomDialog customDialog = new CustomDialog.Builder(this).setMessage(getResources().getString(R.string.enable_alarm_push))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.newwind_turnon, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.dismiss();

                        // Sends push on directly rather than toggling; the switch still flips in
                        // message 8, which assumes it was off, as the early return above ensures.
                        createDialog("", mConnected);
                        if (mConnected) {
                            SettingsUtil.setAlarmPush(mConnectIndex, true, 1, null,
                                    null, null, null);
                        } else {
                            SettingsUtil.setAlarmPush(mConnectIndex, true, 1, null,
                                    mUsername, mUserPassword, mDeviceNo);
                        }

                    }
                }).create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * 设置移动跟踪灵敏度
     */
    public void setTrackSensitiveDialog() {

        // The slider covers 0 to 97 and the value is progress plus 3, giving a range of 3 to 100.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.dialog_progress, null);

        TextView tipView = layout.findViewById(R.id.tip_textview);
        tipView.setVisibility(View.GONE);

        final SeekBar seekBar = layout.findViewById(R.id.seekbar);
        final TextView progressTV = layout
                .findViewById(R.id.progress_textview);

        // Converts the stored value to a slider position, for example 50 becomes 47; values below
        // 3 clamp to 0, while the label still shows the raw value.
        int tempSensitive = mTrackSensitive - 3;
        tempSensitive = tempSensitive < 0 ? 0 : tempSensitive;
        seekBar.setProgress(tempSensitive);
        progressTV.setText(String.valueOf(mTrackSensitive));
        // Max is set after the progress, so a starting position above the slider's default maximum
        // may not be kept.
        seekBar.setMax(97);
        seekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Both listeners show the offset value, so the label always reads progress
                        // plus 3.
                        progressTV.setText("" + (seekBar.getProgress() + 3));
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        progressTV.setText("" + (seekBar.getProgress() + 3));
                    }
                });

        builder.setTitle(mOivTrackSensitivity.getTitle());
        builder.setContentView(layout);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only saving stores the pending value and sends the request; mTrackSensitive
                // changes when message 28 confirms.
                mTrackSensitiveTemp = seekBar.getProgress() + 3;
                createDialog("", mConnected);
                if (mConnected) {
                    SettingsUtil.setMotionTrackSensitivity(mConnectIndex,
                            mTrackSensitiveTemp, 1, null, false, null, null,
                            null);
                } else {
                    SettingsUtil.setMotionTrackSensitivity(mConnectIndex,
                            mTrackSensitiveTemp, 1, null, false, mUsername,
                            mUserPassword, mDeviceNo);
                }
                dialog.dismiss();
            }
        });
        // A new dialog is built on each open, so the slider always starts from the current
        // committed value.
        mSensitiveDialog = builder.create();
        mSensitiveDialog.show();
    }

    /**
     * 设置移动侦测灵敏度
     */
    private void setDetectSensitiveDialog() {
        // Same slider scheme as the tracking dialog: positions 0 to 97 stand for sensitivities 3
        // to 100.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.dialog_progress, null);

        TextView tipView = layout.findViewById(R.id.tip_textview);
        tipView.setVisibility(View.GONE);

        final SeekBar seekBar = layout.findViewById(R.id.seekbar);
        final TextView progressTV = layout
                .findViewById(R.id.progress_textview);

        // Example: a stored 10 opens at position 7; after the user moves to 40, saving sends 43.
        int tempSensitive = mDetectSensitive - 3;
        tempSensitive = tempSensitive < 0 ? 0 : tempSensitive;
        seekBar.setProgress(tempSensitive);
        progressTV.setText(String.valueOf(mDetectSensitive));
        seekBar.setMax(97);
        seekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        progressTV.setText("" + (seekBar.getProgress() + 3));
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        progressTV.setText("" + (seekBar.getProgress() + 3));
                    }
                });

        builder.setTitle(mOivDetectSensitivity.getTitle());
        builder.setContentView(layout);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request carries the offset value; message 11 copies it into mDetectSensitive
                // on success.
                mDetectSensitiveTemp = seekBar.getProgress() + 3;
                createDialog("", mConnected);
                if (mConnected) {
                    SettingsUtil.setMotionDetectSensitivity(mConnectIndex,
                            mDetectSensitiveTemp, 1, null, null, null, null);
                } else {
                    SettingsUtil.setMotionDetectSensitivity(mConnectIndex,
                            mDetectSensitiveTemp, 1, null, mUsername,
                            mUserPassword, mDeviceNo);
                }
                dialog.dismiss();
            }
        });
        mSensitiveDialog = builder.create();
        mSensitiveDialog.show();
    }

    /**
     * 设置移动跟踪时长
     */
    private void showTrackDurationDialog() {

        // Picker for the tracking hold time; the chosen index is sent as its second count and
        // committed by message 29.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(
                JVStreamIpcSetAlarmActivity.this,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2,
                                                int options3, View v) {
                        // Picking the current index sends nothing.
                        if (mTrackSecondsIndex == options1) {
                            return;
                        }
                        // Kept as pending until the device confirms; the raw array entry is
                        // parsed, not the suffixed label.
                        mTrackSecondsIndexTemp = options1;
                        createDialog("", mConnected);
                        if (mConnected) {
                            SettingsUtil.setMotionTrackResetTime(mConnectIndex,
                                    Integer.parseInt(mTrackSecondsArray[mTrackSecondsIndexTemp]), 1, null, false,
                                    null, null, null);
                        } else {
                            SettingsUtil.setMotionTrackResetTime(mConnectIndex,
                                    Integer.parseInt(mTrackSecondsArray[mTrackSecondsIndexTemp]), 1, null, false,
                                    mUsername, mUserPassword, mDeviceNo);
                        }
                    }
                })
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.sure))
                .setTitleText("").setContentTextSize(20)
                .setSelectOptions(mTrackSecondsIndex)
                .setCancelColor(getResources().getColor(R.color.pickview_text_color))
                .setSubmitColor(getResources().getColor(R.color.pickview_text_color)).isRestoreItem(true)
                .isCenterLabel(false).setLineSpacingMultiplier(1.8f)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

                    @Override
                    public void onOptionsSelectChanged(int options1,
                                                       int options2, int options3) {

                    }
                }).build();
        // Labels append the short seconds unit to each entry, while their indices stay aligned
        // with mTrackSecondsArray.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < mTrackSecondsArray.length; i++) {
            datas.add(mTrackSecondsArray[i] + getResources().getString(R.string.second_short));
        }
        pvOptions.setPicker(datas);
        pvOptions.show();

    }
}
