/*
 * Holds one Volley request queue; initQueue must run before getQueue, which returns null until
 * then, and each initQueue call replaces the queue.
 */
package com.dratelor.xiaowei.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */
public class VolleyUtil {

	private static RequestQueue mQueue;

	public static void initQueue(Context context) {
		mQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getQueue() {
		return mQueue;
	}
}
