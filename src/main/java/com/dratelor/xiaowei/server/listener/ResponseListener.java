/*
 * Callback pair: a typed result on success, or a RequestError on failure.
 */
package com.dratelor.xiaowei.server.listener;

import com.dratelor.xiaowei.server.exception.RequestError;

/**
 * 服务器请求的回调, 在主线程执行
 */
public interface ResponseListener<T> {

	void onSuccess(T result);

	void onError(RequestError error);
}
