package com.dratelor.xiaowei.octset;

import android.app.Activity;

/**
 * 云存储领取界面; 只从隐藏的云存储设置项进入
 */
public class JVCloudStorageFreeBuyActivity extends Activity {
}
