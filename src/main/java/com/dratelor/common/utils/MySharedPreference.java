/*
 * Static wrapper over one SharedPreferences file chosen by init; every getter and setter goes
 * through mPreferences, so init must run first.
 */
package com.dratelor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局SharedPreferences, 须先init
 */
public class MySharedPreference {
	private static SharedPreferences mPreferences;

	public static void init(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes before returning; its success result is dropped.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 不存在时返回""
	 */
	public static String getString(String key) {
		// The "" default lets callers treat a missing key and an empty value alike with one
		// isEmpty check.
		return mPreferences.getString(key, "");
	}

	public static void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
