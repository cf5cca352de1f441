/*
 * Storage paths under the external storage root, built once when the class loads; each ends in /
 * so a file name can be appended directly.
 */
package com.dratelor;

import android.os.Environment;

/**
 * 全局常量, 路径均以/结尾
 */
public class AppConsts {
	private static final String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/xiaowei/";
	public static final String SCENE_PATH = APP_PATH + "scene/";
	public static final String CLOUD_VIDEO_PATH = APP_PATH + "cloudvideo/";
	public static final String CLOUD_IMAGE_PATH = APP_PATH + "cloudimage/";
}
