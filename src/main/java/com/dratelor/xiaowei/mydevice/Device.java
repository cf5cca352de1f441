/*
 * Device-list entry that keeps no state of its own: every accessor reads or writes the wrapped
 * JVDevice, and the full number maps to its gid. Because device is public and shared, a change
 * made through any Device holding the same JVDevice shows in all of them and in what gets
 * serialized.
 */
package com.dratelor.xiaowei.mydevice;

import com.dratelor.xiaowei.bean.JVDevice;

/**
 * 设备列表中的设备, 所有修改都写入其JVDevice
 */
public class Device {

	public JVDevice device;

	/**
	 * device must not be null; every accessor dereferences it.
	 */
	public Device(JVDevice device) {
		this.device = device;
	}

	/**
	 * The full number is the gid, so getFullNo and setFullNo read and write the same value as
	 * JVDevice.getGid and setGid.
	 */
	public String getFullNo() {
		return device.getGid();
	}

	public void setFullNo(String fullNo) {
		device.setGid(fullNo);
	}

	public void setNickName(String nickName) {
		device.setNickname(nickName);
	}

	public void setUser(String user) {
		device.setUser(user);
	}

	public void setPwd(String pwd) {
		device.setPwd(pwd);
	}

	public void setDeviceType(String deviceType) {
		device.setDeviceType(deviceType);
	}

	public String getDeviceAddTime() {
		return device.getDeviceAddTime();
	}

	public void setDeviceAddTime(String deviceAddTime) {
		device.setDeviceAddTime(deviceAddTime);
	}

	public void setPermission(Integer permission) {
		device.setPermission(permission);
	}

	public boolean isOnline() {
		return device.isOnline();
	}

	public void setOnline(boolean online) {
		device.setOnline(online);
	}

	public void setSdCard(boolean sdCard) {
		device.setSdCard(sdCard);
	}

	public void setChannel(int channel) {
		device.setChannel(channel);
	}

	public void setVersion(String version) {
		device.setVersion(version);
	}

	public void setCloudStorage(int cloudStorage) {
		device.setCloudStorage(cloudStorage);
	}

	public void setCloudEnabled(int cloudEnabled) {
		device.setCloudEnabled(cloudEnabled);
	}

	public void setCatBattery(int catBattery) {
		device.setCatBattery(catBattery);
	}

	public void setDevNetVersionName(String devNetVersionName) {
		device.setDevNetVersionName(devNetVersionName);
	}

	public void setDevNetVersion(int devNetVersion) {
		device.setDevNetVersion(devNetVersion);
	}

	public void setDevConnWay(int devConnWay) {
		device.setDevConnWay(devConnWay);
	}

	public void setIsCh(int isCh) {
		device.setIsCh(isCh);
	}

	public void setIsFish(int isFish) {
		device.setIsFish(isFish);
	}

	public void setUnReadAlarm(int unReadAlarm) {
		device.setUnReadAlarm(unReadAlarm);
	}

	public void setTimePoint(Integer timePoint) {
		device.setTimePoint(timePoint);
	}

	public String getIp() {
		return device.getIp();
	}

	public void setIp(String ip) {
		device.setIp(ip);
	}
}
