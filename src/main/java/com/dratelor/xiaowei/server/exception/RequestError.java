/*
 * Carries an error code and message, as public mutable fields, to listeners.
 */
package com.dratelor.xiaowei.server.exception;

/**
 * 服务器拒绝或网络失败
 */
public class RequestError {

	public int errcode;
	public String errmsg;

	public RequestError(int errcode, String errmsg) {
		this.errcode = errcode;
		this.errmsg = errmsg;
	}
}
