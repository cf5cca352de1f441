/*
 * Callback receiving what, arg1, arg2 and obj as a Handler message would.
 */
package com.dratelor.xiaowei;

/**
 * 像Handler一样接收通知的界面, 由MainApplication转交设备回调
 */
public interface IHandlerLikeNotify {

	void onNotify(int what, int arg1, int arg2, Object obj);
}
