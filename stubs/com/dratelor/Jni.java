// Stand-in for the native camera library (libjni), which no registry serves.
// Cloud store: a player per index that keeps its state (prepared, playing, paused) and answers
// from it; "save to MP4" writes the source and position it would save from.
// Devices: the cameras of the stub data file (cloud.StubData), each on its connect index with
// its parameters. A command carries the callId its reply comes back under; the device checks
// the user and password it carries (a connected stream command carries none), applies it, and
// replies later on the main looper through MainApplication.onJniNotify(callId, connectIndex,
// result, reply), result 0 for success.
package com.dratelor;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.xiaowei.MainApplication;

import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;

import cloud.StubData;

public class Jni {

	private static final int PREPARED = 1, PLAYING = 2, PAUSED = 3;

	private static class Player {
		int state = PREPARED;
		int progress;
		String source;
	}

	private static final HashMap<Integer, Player> sPlayers = new HashMap<>();

	public static synchronized boolean CloudStorePrePare(int index, Surface surface, String tsSavePath, String fileUrlPath,
			String m3u8FileName, String devFullNo, int alarmType, String playUrl) {
		if (playUrl == null || playUrl.isEmpty() || m3u8FileName == null) {
			return false;
		}
		Player player = new Player();
		player.source = playUrl + fileUrlPath + m3u8FileName + " dev=" + devFullNo + " type=" + alarmType;
		sPlayers.put(index, player);
		return true;
	}

	public static synchronized boolean CloudStorePlay(int index) {
		return move(index, PREPARED, PLAYING);
	}

	public static synchronized boolean CloudStorePause(int index) {
		return move(index, PLAYING, PAUSED);
	}

	public static synchronized boolean CloudStoreResume(int index) {
		return move(index, PAUSED, PLAYING);
	}

	public static synchronized void CloudStoreSeek(int index, int progress) {
		Player player = sPlayers.get(index);
		if (player != null) {
			player.progress = progress;
		}
	}

	public static synchronized void CloudStoretoMP4(int index, String savePath) {
		Player player = sPlayers.get(index);
		if (player == null) {
			return;
		}
		try (FileWriter writer = new FileWriter(savePath)) {
			writer.write(player.source + " from=" + player.progress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 0 when the index was open, -1 for an unknown one. */
	public static synchronized int CloudStoreClose(int index) {
		return sPlayers.remove(index) != null ? 0 : -1;
	}

	private static boolean move(int index, int from, int to) {
		Player player = sPlayers.get(index);
		if (player == null || player.state != from) {
			return false;
		}
		player.state = to;
		return true;
	}

	private static List<JSONObject> sDevices;

	/** The device whose key holds the value, or null. */
	private static JSONObject device(String key, Object value) {
		if (sDevices == null) {
			sDevices = StubData.allDevices(StubData.loadAccounts());
		}
		for (JSONObject device : sDevices) {
			if (device.containsKey(key) && String.valueOf(device.get(key)).equals(String.valueOf(value))) {
				return device;
			}
		}
		return null;
	}

	private static boolean isUser(JSONObject device, String user, String pwd) {
		return device.getString("deviceUsername").equals(user) && device.getString("devicePassword").equals(pwd);
	}

	/**
	 * An OCT command: JSON {method, user{name, digest}, param}. The reply is JSON
	 * {method, error{errorcode}, result}.
	 */
	public static synchronized void sendOctCmd(int connectIndex, int callId, String json) {
		JSONObject cmd = JSON.parseObject(json);
		JSONObject device = device("connectIndex", connectIndex);
		JSONObject user = cmd.getJSONObject("user");
		String method = cmd.getString("method");
		JSONObject reply = new JSONObject();
		reply.put("method", method);
		int code = 0;
		if (device == null) {
			code = -1;
		} else if (!isUser(device, user.getString("name"), user.getString("digest"))) {
			code = 1;
		} else {
			JSONObject section = device.getJSONObject("params").getJSONObject(method.startsWith("dev_") ? "hwinfo" : "mdetect");
			if (section == null || !method.matches("dev_get_hwinfo|mdetect_get_param|mdetect_set_param")) {
				code = 2;
			} else if (method.equals("mdetect_set_param")) {
				section.putAll(cmd.getJSONObject("param"));
			} else {
				reply.put("result", section);
			}
		}
		JSONObject error = new JSONObject();
		error.put("errorcode", code);
		reply.put("error", error);
		replyLater(callId, connectIndex, code, reply.toJSONString());
	}

	/** A stream command to a connected device: key=value; text, no user. */
	public static synchronized void sendTextCmd(int connectIndex, int callId, String text) {
		applyText(device("connectIndex", connectIndex), callId, text);
	}

	/** A stream command by device number, carrying the user and password. */
	public static synchronized void sendTextCmdByNo(String devFullNo, String user, String pwd, int callId, String text) {
		JSONObject device = device("deviceGuid", devFullNo);
		if (device != null && !isUser(device, user, pwd)) {
			replyLater(callId, -1, 1, "wrong user name or password");
			return;
		}
		applyText(device, callId, text);
	}

	/**
	 * Sets each key=value; pair (alarmTime0 sets the window the device reports as alarmTime0SE;
	 * turning detection or tracking on turns the other off) and replies with all parameters.
	 */
	private static void applyText(JSONObject device, int callId, String text) {
		if (device == null) {
			replyLater(callId, -1, -1, "no such device");
			return;
		}
		JSONObject params = device.getJSONObject("params");
		for (String pair : text.split(";")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq).equals("alarmTime0") ? "alarmTime0SE" : pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			params.put(key, value.matches("-?\\d+") ? (Object) Integer.valueOf(value) : value);
			String other = key.equals("bMDEnable") ? "bMoveTrackEn" : key.equals("bMoveTrackEn") ? "bMDEnable" : null;
			if (value.equals("1") && other != null && params.containsKey(other)) {
				params.put(other, 0);
			}
		}
		replyLater(callId, device.getIntValue("connectIndex"), 0, params.toJSONString());
	}

	private static void replyLater(final int what, final int arg1, final int arg2, final Object obj) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MainApplication.getInstance().onJniNotify(what, arg1, arg2, obj);
			}
		});
	}
}
