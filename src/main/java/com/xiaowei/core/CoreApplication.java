/*
 * Keeps the Application passed to init in a static field.
 */
package com.xiaowei.core;

import android.app.Application;

/**
 * 核心模块入口, 保存应用对象
 */
public class CoreApplication {

	private static Application mApplication;

	public static void init(Application application) {
		mApplication = application;
	}
}
