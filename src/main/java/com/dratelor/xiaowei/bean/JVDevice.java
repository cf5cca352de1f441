/*
 * Serializable record of one device: server fields read by initWithJsonOfAccountSDK, plus
 * connection, status and capability values filled through setters. Device wraps an instance and
 * forwards its setters here, so changes made through it land in this object.
 */
package com.dratelor.xiaowei.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 账号下的一台设备, 以序列化形式存入数据库. gid即设备云视通号
 */
public class JVDevice implements Serializable {

	/**
	 * Fixed so serialized devices stay readable after compatible field changes; changing it makes
	 * stored forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String gid;
	private String nickname;
	private String user;
	private String pwd;
	private String deviceType;
	private String deviceAddTime;
	/**
	 * Integer rather than int so an absent value stays null instead of 0.
	 */
	private Integer permission;
	/**
	 * false until setOnline, so a new device reads as offline.
	 */
	private boolean online;
	private boolean sdCard;
	private int channel;
	private String version;
	private int cloudStorage;
	private int cloudEnabled;
	private int catBattery;
	private String devNetVersionName;
	private int devNetVersion;
	private int devConnWay;
	private int isCh;
	private int isFish;
	private int unReadAlarm;
	/**
	 * Nullable for the same reason as permission.
	 */
	private Integer timePoint;
	private String ip;

	/**
	 * 读取账号服务器返回的设备信息
	 */
	public void initWithJsonOfAccountSDK(JSONObject json) {
		// Only these four fields are set; a missing key gives null, and all other fields keep
		// their previous values.
		gid = json.getString("deviceGuid");
		nickname = json.getString("deviceNickName");
		deviceAddTime = json.getString("addtime");
		permission = json.getInteger("permission");
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceAddTime() {
		return deviceAddTime;
	}

	public void setDeviceAddTime(String deviceAddTime) {
		this.deviceAddTime = deviceAddTime;
	}

	public Integer getPermission() {
		return permission;
	}

	public void setPermission(Integer permission) {
		this.permission = permission;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setSdCard(boolean sdCard) {
		this.sdCard = sdCard;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCloudStorage(int cloudStorage) {
		this.cloudStorage = cloudStorage;
	}

	public void setCloudEnabled(int cloudEnabled) {
		this.cloudEnabled = cloudEnabled;
	}

	public void setCatBattery(int catBattery) {
		this.catBattery = catBattery;
	}

	public void setDevNetVersionName(String devNetVersionName) {
		this.devNetVersionName = devNetVersionName;
	}

	public void setDevNetVersion(int devNetVersion) {
		this.devNetVersion = devNetVersion;
	}

	public int getDevConnWay() {
		return devConnWay;
	}

	public void setDevConnWay(int devConnWay) {
		this.devConnWay = devConnWay;
	}

	public void setIsCh(int isCh) {
		this.isCh = isCh;
	}

	public void setIsFish(int isFish) {
		this.isFish = isFish;
	}

	public void setUnReadAlarm(int unReadAlarm) {
		this.unReadAlarm = unReadAlarm;
	}

	public void setTimePoint(Integer timePoint) {
		this.timePoint = timePoint;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
