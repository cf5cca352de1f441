package com.dratelor.encode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.encode.encodeconst.JVOctConst;

/**
 * 设备设置命令. protocol: 1码流, 3 OCT. OCT命令为JSON {method, user{name, digest}, param};
 * 设备稍后以callId回调: 3856设备信息, 3857设置结果, 3858移动侦测设置
 */
public class SettingsUtil {

	/**
	 * OCT设备信息, 回调3856
	 */
	public static void getDeviceInfo(int connectIndex, int protocol, String user, String pwd, String devFullNo) {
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
		JSONObject param = detect.getResult() == null ? new JSONObject() : (JSONObject) JSON.toJSON(detect.getResult());
		param.put("bAlarmSoundEnable", enable);
		sendOct(connectIndex, 3857, JVOctConst.STR_METHOD_MDETECT_SET_PARAM, user, pwd, param);
	}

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
}
