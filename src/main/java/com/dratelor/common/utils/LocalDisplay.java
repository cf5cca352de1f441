/*
 * Caches the display size and density in static fields; they stay 0 until init runs and keep the
 * values from that call, e.g. density 2.0 means 1 dp is 2 px.
 */
package com.dratelor.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和密度
 */
public class LocalDisplay {
	public static int SCREEN_WIDTH_PIXELS;
	public static int SCREEN_HEIGHT_PIXELS;
	public static float SCREEN_DENSITY;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH_PIXELS = dm.widthPixels;
		SCREEN_HEIGHT_PIXELS = dm.heightPixels;
		SCREEN_DENSITY = dm.density;
	}
}
