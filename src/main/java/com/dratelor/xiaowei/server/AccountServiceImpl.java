/*
 * Account calls made through WebApiImpl.post, which adds the stored credentials and the server
 * address.
 */
package com.dratelor.xiaowei.server;

import com.dratelor.xiaowei.server.listener.ResponseListener;

/**
 * 账号接口, 与WebApiImpl同一服务器和账号
 */
public class AccountServiceImpl {

	private static AccountServiceImpl mInstance;

	public static synchronized AccountServiceImpl getInstance() {
		if (mInstance == null) {
			mInstance = new AccountServiceImpl();
		}
		return mInstance;
	}

	/**
	 * 报警推送开关: 0开, 1关
	 */
	public void pushSwitch(int push, ResponseListener<String> listener) {
		// Example: push 0 posts push=0 to account/push.
		WebApiImpl.getInstance().post("account/push", WebApiImpl.param("push", String.valueOf(push)), listener);
	}
}
