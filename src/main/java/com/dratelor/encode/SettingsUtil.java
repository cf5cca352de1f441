/*
 * Builds device setting commands and passes them to Jni: the OCT path wraps a method name and a
 * parameter object in one JSON command, the stream path sends key=value; text. Each public method
 * uses a fixed callId so the device's later reply can be matched to the request. The replies for
 * 3856, 3858 and 26 are the ones NotifyEncodeUtil turns into objects.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.encode.encodeconst.JVOctConst;

/**
 * 设备设置命令. protocol: 1码流, 3 OCT. OCT命令为JSON {method, user{name, digest}, param};
 * 码流命令为"key=value;"文本, 已连接的按连接号发送, 否则带上用户名, 密码和设备号(devFullNo为null时按连接号).
 * 设备稍后以callId回调, arg2为0表示成功: 3856设备信息, 3857设置结果, 3858移动侦测设置;
 * 码流: 8报警推送, 9移动侦测, 10布防时间, 11侦测灵敏度, 26参数列表, 27移动跟踪, 28跟踪灵敏度, 29跟踪时长.
 * octParam为OCT协议的设置对象, 码流协议不用; reserved码流协议不用
 */
public class SettingsUtil {

	/**
	 * Public so a handler can compare an incoming what with this callId.
	 */
	public static final int CALL_SET_ALARM_TIME = 10;

	/**
	 * OCT设备信息, 回调3856
	 */
	public static void getDeviceInfo(int connectIndex, int protocol, String user, String pwd, String devFullNo) {
		// An empty JSONObject makes param serialize as {}.
		sendOct(connectIndex, 3856, JVOctConst.STR_METHOD_DEV_GET_HWINFO, user, pwd, new JSONObject());
	}

	/**
	 * OCT移动侦测设置, 回调3858
	 */
	public static void octGetMotionDetect(int connectIndex, String user, String pwd) {
		sendOct(connectIndex, 3858, JVOctConst.STR_METHOD_MDETECT_GET_PARAM, user, pwd, new JSONObject());
	}

	/**
	 * 发送detect中的移动侦测设置(没有时为空)和声音报警开关, 回调3857
	 */
	public static void setAlarmSoundEnable(int connectIndex, boolean enable, int protocol, OctMotionDetect detect,
			String user, String pwd, String devFullNo) {
		// With no earlier result only the sound flag is sent; otherwise the settings read earlier
		// are converted to a JSONObject, so the rest of them, such as whiteLight, go back as read.
		// detect itself must not be null.
		JSONObject param = detect.getResult() == null ? new JSONObject() : (JSONObject) JSON.toJSON(detect.getResult());
		// Set after the conversion so the value sent for this key is enable.
		param.put("bAlarmSoundEnable", enable);
		sendOct(connectIndex, 3857, JVOctConst.STR_METHOD_MDETECT_SET_PARAM, user, pwd, param);
	}

	/**
	 * Shared by every OCT call; the key names come from JVOctConst and pwd goes in as the digest
	 * value as given.
	 */
	private static void sendOct(int connectIndex, int callId, String method, String user, String pwd, JSONObject param) {
		JSONObject userJson = new JSONObject();
		userJson.put(JVOctConst.STR_NAME, user);
		userJson.put(JVOctConst.STR_DIGEST, pwd);
		JSONObject cmd = new JSONObject();
		cmd.put(JVOctConst.STR_METHOD, method);
		cmd.put(JVOctConst.STR_USER, userJson);
		cmd.put(JVOctConst.STR_PARAM, param);
		Jni.sendOctCmd(connectIndex, callId, cmd.toJSONString());
	}

	public static void setAlarmPush(int connectIndex, boolean enable, int protocol, Object octParam,
			String user, String pwd, String devFullNo) {
		// Example: enable true sends bAlarmEnable=1; with callId 8.
		sendStream(connectIndex, 8, "bAlarmEnable=" + (enable ? 1 : 0) + ";", user, pwd, devFullNo);
	}

	public static void setMotionDetect(int connectIndex, boolean enable, int protocol, Object octParam,
			String user, String pwd, String devFullNo) {
		sendStream(connectIndex, 9, "bMDEnable=" + (enable ? 1 : 0) + ";", user, pwd, devFullNo);
	}

	public static void setMotionDetectSensitivity(int connectIndex, int sensitivity, int protocol, Object octParam,
			String user, String pwd, String devFullNo) {
		// The sensitivity is written as a plain decimal, e.g. 3 gives nMDSensitivity=3;.
		sendStream(connectIndex, 11, "nMDSensitivity=" + sensitivity + ";", user, pwd, devFullNo);
	}

	public static void setMotionTrack(int connectIndex, boolean enable, int protocol, Object octParam, boolean reserved,
			String user, String pwd, String devFullNo) {
		sendStream(connectIndex, 27, "bMoveTrackEn=" + (enable ? 1 : 0) + ";", user, pwd, devFullNo);
	}

	public static void setMotionTrackSensitivity(int connectIndex, int sensitivity, int protocol, Object octParam,
			boolean reserved, String user, String pwd, String devFullNo) {
		sendStream(connectIndex, 28, "mtrack_sens=" + sensitivity + ";", user, pwd, devFullNo);
	}

	public static void setMotionTrackResetTime(int connectIndex, int seconds, int protocol, Object octParam,
			boolean reserved, String user, String pwd, String devFullNo) {
		// seconds goes out unconverted, e.g. 30 sends mtrack_track_sec=30;.
		sendStream(connectIndex, 29, "mtrack_track_sec=" + seconds + ";", user, pwd, devFullNo);
	}

	/**
	 * 布防时间"HH:mm:ss-HH:mm:ss", 回调CALL_SET_ALARM_TIME
	 */
	public static void setAlarmTime(int connectIndex, String alarmTime, String user, String pwd, String devFullNo) {
		// alarmTime is placed by String.format into the JVOctConst format string and sent with
		// callId 10.
		sendStream(connectIndex, CALL_SET_ALARM_TIME, String.format(JVOctConst.FORMATTER_SET_ALARM_TIME, alarmTime), user, pwd, devFullNo);
	}

	/**
	 * 设备参数列表, 回调26, obj为参数JSON
	 */
	public static void getStreamParams(int connectIndex, String user, String pwd, String devFullNo) {
		// Empty text with callId 26 asks for the parameter list rather than setting anything.
		sendStream(connectIndex, 26, "", user, pwd, devFullNo);
	}

	private static void sendStream(int connectIndex, int callId, String text, String user, String pwd, String devFullNo) {
		// A null devFullNo addresses the device by connectIndex and sends no user or pwd;
		// otherwise it is addressed by number with those credentials and connectIndex is not used.
		if (devFullNo == null) {
			Jni.sendTextCmd(connectIndex, callId, text);
		} else {
			Jni.sendTextCmdByNo(devFullNo, user, pwd, callId, text);
		}
	}
}
