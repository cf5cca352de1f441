/*
 * Registers activity lifecycle callbacks whose only work is in onActivityCreated; each call to
 * register adds another callback object to the Application.
 */
package com.dratelor.xiaowei.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * 每个界面创建时把fontScale恢复为1, 系统字体大小不改变应用的界面
 */
public class ResourcesUnusualUtil {

	public static void register(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Resources res = activity.getResources();
				Configuration config = res.getConfiguration();
				// Example: a system font scale of 1.3 is reset to 1 so sp sizes render as at the
				// default; when it is already 1 the update is skipped.
				if (config.fontScale != 1) {
					config.fontScale = 1;
					res.updateConfiguration(config, res.getDisplayMetrics());
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
