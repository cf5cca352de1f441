package com.dratelor.xiaowei.streamipcset;

import com.dratelor.xiaowei.octset.JVOCTSetAlarmSmartSettingsActivity;

/**
 * 码流设备的智能报警设置, 即OCT智能报警设置界面
 */
public class JVStreamIpcSetAlarmSmartSettingsActivity extends JVOCTSetAlarmSmartSettingsActivity {
}
