/*
 * Date arithmetic on two strings parsed with one pattern.
 */
package com.dratelor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * time1减time2的毫秒数, 按pattern解析; 无法解析时返回0
	 */
	public static long getTimeSpan(String time1, String time2, String pattern) {
		// Locale.CHINA keeps parsing independent of the device locale; with pattern HH:mm:ss,
		// 10:00:05 minus 10:00:00 gives 5000.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			return format.parse(time1).getTime() - format.parse(time2).getTime();
		} catch (Exception e) {
			// A parse failure or a null time ends here as 0, so 0 also covers equal times.
			return 0;
		}
	}
}
