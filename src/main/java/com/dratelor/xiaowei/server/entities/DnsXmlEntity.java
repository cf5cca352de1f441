/*
 * Lazily creates one shared instance and copies the cloud-storage play URL from a string resource
 * into it once.
 */
package com.dratelor.xiaowei.server.entities;

import com.dratelor.xiaowei.MainApplication;
import com.dratelor.xiaowei.R;

/**
 * 服务器地址配置, 云存储播放地址取自字符串资源cs_play_url
 */
public class DnsXmlEntity {

	private static DnsXmlEntity mInstance;

	private String mCSPlayUrl;

	public static synchronized DnsXmlEntity getInstance() {
		if (mInstance == null) {
			mInstance = new DnsXmlEntity();
			// Requires MainApplication's instance to exist by the first call.
			mInstance.mCSPlayUrl = MainApplication.getInstance().getString(R.string.cs_play_url);
		}
		return mInstance;
	}

	public String getmCSPlayUrl() {
		return mCSPlayUrl;
	}
}
