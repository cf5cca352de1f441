package com.dratelor.encode;

import com.dratelor.xiaowei.IHandlerLikeNotify;

/**
 * 把设备回调的数据解析成界面需要的对象, 再交给通知者
 */
public class NotifyEncodeUtil {

	public static void encodeNotify(IHandlerLikeNotify notifyer, int what, int arg1, int arg2, Object obj) {
		notifyer.onNotify(what, arg1, arg2, obj);
	}
}
