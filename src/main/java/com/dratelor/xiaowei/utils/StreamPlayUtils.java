/*
 * Sends one asynchronous address request per gid and writes each answer back through
 * JVDeviceListManager.
 */
package com.dratelor.xiaowei.utils;

import com.dratelor.xiaowei.mydevice.Device;
import com.dratelor.xiaowei.mydevice.JVDeviceListManager;
import com.dratelor.xiaowei.server.WebApiImpl;
import com.dratelor.xiaowei.server.exception.RequestError;
import com.dratelor.xiaowei.server.listener.ResponseListener;

/**
 * 码流设备相关工具
 */
public class StreamPlayUtils {

	/**
	 * 向服务器查询每台设备的码流地址, 保存到设备列表中的设备上
	 */
	@SuppressWarnings("deprecation")
	public static void addStreamIPCNumberToGetAddress(String[] deviceNumbers) {
		for (final String gid : deviceNumbers) {
			WebApiImpl.getInstance().getStreamAddress(gid, new ResponseListener<String>() {
				@Override
				public void onSuccess(String address) {
					// The device is looked up when the answer arrives, not when the request was
					// sent, so a device removed in between simply drops its address.
					Device device = JVDeviceListManager.getInstance().getDeviceMap().get(gid);
					if (device != null) {
						device.setIp(address);
						// updateDevice persists the new address together with the device.
						JVDeviceListManager.getInstance().updateDevice(gid);
					}
				}

				@Override
				public void onError(RequestError error) {
					MyLog.e("StreamPlayUtils", gid + " address: " + error.errmsg);
				}
			});
		}
	}
}
