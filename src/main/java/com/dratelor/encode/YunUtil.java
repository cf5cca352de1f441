/*
 * Wraps the native cloud-storage playback calls in Jni as static methods, each passing its index
 * straight through and logging the arguments and result under the tag YunUtil at error level.
 * yunPrepare is the only one that adds data of its own: it reads the play URL from the
 * DnsXmlEntity singleton at call time.
 */
package com.dratelor.encode;

import android.util.Log;
import android.view.Surface;

import com.dratelor.Jni;
import com.dratelor.xiaowei.server.entities.DnsXmlEntity;

public class YunUtil {

	private static final String TAG = "YunUtil";

	/**
	 * 准备云存储播放
	 * 
	 * @param index
	 * @param surface
	 * @param tsSavePath
	 * @param fileUrlPath
	 * @param m3u8FileName
	 * @param devFullNo
	 * @param alarmType
	 * @return
	 */
	public static boolean yunPrepare(int index, Surface surface,
			String tsSavePath, String fileUrlPath, String m3u8FileName,
			String devFullNo, int alarmType) {
		// The play URL is fetched again on every call rather than cached, so a change held by the
		// DnsXmlEntity instance takes effect at the next prepare.
		boolean res = Jni.CloudStorePrePare(index, surface, tsSavePath,
				fileUrlPath, m3u8FileName, devFullNo, alarmType, DnsXmlEntity
						.getInstance().getmCSPlayUrl());
		Log.e(TAG, "function=CloudStorePrePare:index=" + index + ";tsSavePath="
				+ tsSavePath + ";fileUrlPath=" + fileUrlPath + ";m3u8FileName="
				+ m3u8FileName + ";mDevFullNo=" + devFullNo + ";mAlarmType="
				+ alarmType + ";res=" + res);
		return res;
	}

	/**
	 * 播放
	 * 
	 * @param index
	 * @return
	 */
	public static boolean yunPlay(int index) {
		// Logging comes after the native call, so the logged res is exactly the value returned to
		// the caller.
		boolean res = Jni.CloudStorePlay(index);
		Log.e(TAG, "function=CloudStorePlay:index" + index + ";res=" + res);
		return res;
	}

	/**
	 * 跳至当前播放进度
	 * 
	 * @param index
	 * @param progress
	 */
	public static void yunSeek(int index, int progress) {
		// Seek and save return nothing, so the log line records only the inputs and no outcome.
		Jni.CloudStoreSeek(index, progress);
		Log.e(TAG, "function=CloudStoreSeek:index" + index + ";progress="
				+ progress);
	}

	/**
	 * 保存为mp4
	 * 
	 * @param index
	 * @param savePath
	 */
	public static void yunSaveToMp4(int index, String savePath) {
		Jni.CloudStoretoMP4(index, savePath);
		Log.e(TAG, "function=CloudStoretoMP4:index" + index + ";savePath="
				+ savePath);
	}

	/**
	 * 关闭连接
	 * 
	 * @param index
	 * @return
	 */
	public static int yunClose(int index) {
		// Unlike the boolean wrappers, this hands back the native int status unchanged.
		int res = Jni.CloudStoreClose(index);
		Log.e(TAG, "function=CloudStoreClose:index" + index + ";res=" + res);
		return res;
	}

	/**
	 * 暂停
	 * 
	 * @param index
	 * @return
	 */
	public static boolean yunPause(int index) {
		boolean res = Jni.CloudStorePause(index);
		Log.e(TAG, "function=CloudStorePause:index" + index + ";res=" + res);
		return res;
	}

	/**
	 * 继续播放
	 * 
	 * @param index
	 * @return
	 */
	public static boolean yunGoon(int index, Surface surface) {
		boolean res = Jni.CloudStoreResume(index);
		Log.e(TAG, "function=CloudStoreResume:index" + index + ";res=" + res);
		return res;
	}

}
