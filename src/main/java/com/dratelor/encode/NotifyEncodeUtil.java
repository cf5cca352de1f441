/*
 * Converts a device callback's payload according to what, then hands it to one notifier.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSON;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.xiaowei.IHandlerLikeNotify;

/**
 * 把设备回调的JSON字符串按what解析成界面需要的对象(3856 DevInfo, 3858 OctMotionDetect,
 * 26 JSONObject), 其他原样交给通知者
 */
public class NotifyEncodeUtil {

	/**
	 * For the parsed cases obj must be a String; any other what passes obj unchanged, and onNotify
	 * runs once unless parsing throws.
	 */
	public static void encodeNotify(IHandlerLikeNotify notifyer, int what, int arg1, int arg2, Object obj) {
		switch (what) {
			case 3856:
				obj = JSON.parseObject((String) obj, DevInfo.class);
				break;
			case 3858:
				obj = JSON.parseObject((String) obj, OctMotionDetect.class);
				break;
			case 26:
				// 失败时obj为设备的提示信息
				if (arg2 == 0) {
					obj = JSON.parseObject((String) obj);
				}
				break;
			default:
				break;
		}
		notifyer.onNotify(what, arg1, arg2, obj);
	}
}
