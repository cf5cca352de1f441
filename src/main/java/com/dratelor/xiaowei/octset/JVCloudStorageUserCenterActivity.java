package com.dratelor.xiaowei.octset;

import android.app.Activity;

/**
 * 云存储用户中心; 只从隐藏的云存储设置项进入
 */
public class JVCloudStorageUserCenterActivity extends Activity {
}
