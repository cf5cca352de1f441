/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null", and fmt
 * formats with String.format before logging at verbose level.
 */
package com.dratelor.xiaowei.utils;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void fmt(String tag, String format, Object[] args) {
		Log.v(tag, String.format(format, args));
	}
}
