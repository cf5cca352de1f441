/*
 * Reuses the OCT smart-alarm settings screen for stream devices, putting the smart-alarm setting
 * string into the title extra before the parent setup runs.
 */
package com.dratelor.xiaowei.streamipcset;

import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.octset.JVOCTSetAlarmSmartSettingsActivity;

/**
 * 码流设备的智能报警设置, 即OCT智能报警设置界面
 */
public class JVStreamIpcSetAlarmSmartSettingsActivity extends JVOCTSetAlarmSmartSettingsActivity {

    @Override
    protected void initSettings() {
        // 报警设置界面不传标题, 标题即该行的文字
        getIntent().putExtra("title", getString(R.string.smart_alarm_setting));
        super.initSettings();
    }
}
