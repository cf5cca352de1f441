package com.dratelor.xiaowei.octset;

import android.app.Activity;

/**
 * OCT报警设置界面; 这里只作为智能报警设置返回结果的intent目标出现
 */
public class JVOCTSetAlarmSettingsActivity extends Activity {
}
