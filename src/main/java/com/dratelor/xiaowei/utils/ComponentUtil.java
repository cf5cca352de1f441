/*
 * Finds the current process's name by matching its pid against the running app processes.
 */
package com.dratelor.xiaowei.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 组件相关工具
 */
public class ComponentUtil {

	/**
	 * 当前进程名, 找不到时返回null
	 */
	public static String getCurProcessName(Context context) {
		// The first entry whose pid matches wins; if no entry matches, the method returns null.
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
