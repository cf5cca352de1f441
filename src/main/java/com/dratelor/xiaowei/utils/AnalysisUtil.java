/*
 * Records a click by logging the calling screen's simple class name, event id and label at info
 * level.
 */
package com.dratelor.xiaowei.utils;

import android.content.Context;

/**
 * 点击统计, 只记入日志
 */
public class AnalysisUtil {

	public static void analysisClickEvent(Context context, String eventId, String label) {
		MyLog.i("AnalysisUtil", context.getClass().getSimpleName() + " click " + eventId + ": " + label);
	}
}
