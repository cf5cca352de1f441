// Stand-in for the native camera library (libjni), which no registry serves.
// Cloud store: a player per index that keeps its state (prepared, playing, paused) and answers
// from it; "save to MP4" writes the source and position it would save from.
// Devices: the cameras of the stub data file (cloud.StubData), each on its connect index with
// its parameters. A command carries the callId its reply comes back under; the device checks
// the user and password it carries, applies it, and replies later on the main looper through
// MainApplication.onJniNotify(callId, connectIndex, result, reply), result 0 for success.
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

	private static JSONObject deviceAt(int connectIndex) {
		if (sDevices == null) {
			sDevices = StubData.allDevices(StubData.loadAccounts());
		}
		for (JSONObject device : sDevices) {
			if (device.containsKey("connectIndex") && device.getIntValue("connectIndex") == connectIndex) {
				return device;
			}
		}
		return null;
	}

	/**
	 * An OCT command: JSON {method, user{name, digest}, param}. The reply is JSON
	 * {method, error{errorcode}, result}.
	 */
	public static synchronized void sendOctCmd(int connectIndex, int callId, String json) {
		JSONObject cmd = JSON.parseObject(json);
		JSONObject device = deviceAt(connectIndex);
		JSONObject user = cmd.getJSONObject("user");
		JSONObject reply = new JSONObject();
		reply.put("method", cmd.getString("method"));
		int code = 0;
		if (device == null) {
			code = -1;
		} else if (!device.getString("deviceUsername").equals(user.getString("name"))
				|| !device.getString("devicePassword").equals(user.getString("digest"))) {
			code = 1;
		} else {
			JSONObject params = device.getJSONObject("params");
			switch (cmd.getString("method")) {
				case "dev_get_hwinfo":
					reply.put("result", params.getJSONObject("hwinfo"));
					break;
				case "mdetect_get_param":
					reply.put("result", params.getJSONObject("mdetect"));
					break;
				case "mdetect_set_param":
					params.getJSONObject("mdetect").putAll(cmd.getJSONObject("param"));
					break;
				default:
					code = 2;
			}
		}
		JSONObject error = new JSONObject();
		error.put("errorcode", code);
		reply.put("error", error);
		replyLater(callId, connectIndex, code, reply.toJSONString());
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
