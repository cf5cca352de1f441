// Stand-in for the native camera library (libjni), which no registry serves.
// Cloud store: a player per index that keeps its state (prepared, playing, paused) and answers
// from it; "save to MP4" writes the source and position it would save from.
package com.dratelor;

import android.view.Surface;

import java.io.FileWriter;
import java.util.HashMap;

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
}
