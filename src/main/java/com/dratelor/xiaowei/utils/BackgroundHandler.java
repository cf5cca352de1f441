/*
 * Lazily starts one named HandlerThread, shared by every caller, and returns its Looper;
 * synchronized so that concurrent first calls create only one thread.
 */
package com.dratelor.xiaowei.utils;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 全局后台线程
 */
public class BackgroundHandler {

	private static HandlerThread mThread;

	public static synchronized Looper getLooper() {
		if (mThread == null) {
			mThread = new HandlerThread("BackgroundHandler");
			mThread.start();
		}
		return mThread.getLooper();
	}
}
