/*
 * Holds process-wide state for the app and decides, from the running process name, whether to run
 * the full startup sequence. In the main process, onCreate sets up networking, image caches,
 * preferences, the database and SDKs in a fixed order; any other process calls initOfflineService.
 * Native notifications enter through onJniNotify, and messages posted to the static handler are
 * passed to the listener last given to setCurrentNotifyer, which is held only weakly. Local user
 * data is a JSON string in shared preferences, stored under the username held in statusHashMap.
 */
package com.dratelor.xiaowei;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fbee.demo_door.FakeApplication;
import com.dratelor.JVSharedPreferencesConsts;
import com.dratelor.OEMConst;
import com.dratelor.common.utils.LocalDisplay;
import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.encode.NotifyEncodeUtil;
import com.dratelor.xiaowei.imagecache.ImageCacheManager;
import com.dratelor.xiaowei.storage.JVDbHelper;
import com.dratelor.xiaowei.utils.BackgroundHandler;
import com.dratelor.xiaowei.utils.ComponentUtil;
import com.dratelor.xiaowei.utils.MyLog;
import com.dratelor.xiaowei.utils.ResourcesUnusualUtil;
import com.dratelor.xiaowei.utils.VolleyUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.xiaowei.core.CoreApplication;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 存储一些整个程序都要用到的全局变量的地方
 * 
 */
public class MainApplication extends Application {
	public static boolean isOnline = false;
	public static boolean isDebugMode = false;
	private String processName="";

	private static final String TAG = "stttttttttttttttart";

	/**
	 * Set at the start of onCreate; getInstance returns null until then, and the static handler
	 * depends on it being set.
	 */
	private static MainApplication mAppInstance;

	public static MainApplication getInstance() {
		return mAppInstance;
	}

	@Override
	public void onTerminate() {

		super.onTerminate();
	}

	// 当前通知者
	private IHandlerLikeNotify currentNotifyer;
	// 当前通知者的弱引用，由setCurrentNotifyer设置
	private WeakReference<IHandlerLikeNotify> mNotifyWeakReference;

	/**
	 * Created only in init, so in any other process getStatusHashMap returns null.
	 */
	private HashMap<String, String> statusHashMap;

	/**
	 * Main process name, chosen by the OEM flag; only a process with exactly this name runs init.
	 */
	private static final String PROCESS_MAIN_NAME = OEMConst.IS_OEM ? "com.dratelor.soovviIntl5" : "com.dratelor.xiaowei";
	private static final String PROCESS_SERVICE_NAME = OEMConst.IS_OEM ? "com.dratelor.soovviIntl5:message" : "com.dratelor.xiaowei:message";

	private Context mAppContext;

	/**
	 * 1024 * 1024 * 10 = 10485760 bytes, passed to the image cache manager along with PNG format
	 * at quality 100.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static int DISK_IMAGECACHE_QUALITY = 100;

	@Override
	public void onCreate() {
		super.onCreate();

		mAppInstance = this;

		mAppContext = getApplicationContext();

		// Runs in every process, before the process-name check.
		closeAndroidPDialog();

		// 获得当前进程的名字
		processName = ComponentUtil.getCurProcessName(this);
		// equals on the constant also handles a null process name, which sends that process down
		// the offline path.
		if (PROCESS_MAIN_NAME.equals(processName)) {
			Log.e(TAG, "onCreate: processName = " + processName);
			init();
		} else {
			initOfflineService();
		}

		// Runs after either branch, so the Logger adapter and debug flag are set in every process
		// of a debuggable build.
		if (isApkInDebug(getApplicationContext())) {
			Logger.addLogAdapter(new AndroidLogAdapter());
			isDebugMode = true;
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		Log.d(TAG, "attachBaseContext: -------------------01-----------------------");
		super.attachBaseContext(base);
		Log.d(TAG, "attachBaseContext: -------------------02-----------------------");
		// Installed in attachBaseContext, before onCreate, so classes from secondary dex files are
		// loadable during startup.
		MultiDex.install(this);
		Log.d(TAG, "attachBaseContext: -------------------03-----------------------");
	}

	/**
	 * 关闭Android检测弹窗 Detected problems with API compatibility
	 */
	private void closeAndroidPDialog() {
		// Each reflective step sits inside a try, so a missing class, method or field only prints
		// a stack trace and startup continues.
		try {
			Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 反射执行：ActivityThread.currentActivityThread()
			Class<?> cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");//获取这个方法
			declaredMethod.setAccessible(true);//开放调用权限
			Object activityThread = declaredMethod.invoke(null);//获取所需对象
			// 反射设置：mHiddenApiWarningShown = true
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");

			// Sets the field on the current ActivityThread instance obtained above; this marks the
			// hidden API warning as already shown.
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		VolleyUtil.initQueue(this);

		createImageCache();

		LocalDisplay.init(this);

		// The preference file name depends on the OEM flag; this must come before setupDefaults,
		// which writes through MySharedPreference.
		MySharedPreference.init(this, OEMConst.IS_OEM ? "ZNHCONFIG" : "JVCONFIG");

		ResourcesUnusualUtil.register(this);

		initImageLoader();

		statusHashMap = new HashMap<String, String>();

		currentNotifyer = null;

		// Resets both handling flags to false on each main-process start.
		setupDefaults();

		JVDbHelper.getInstance().init(this);

		ShareSDK.initSDK(mAppContext);

		Log.e(TAG, "init: " + "brand = " + Build.BRAND + "; manufacturer = " + Build.MANUFACTURER + "; device = " + Build.DEVICE + "; model = " + Build.MODEL + "; product = " + Build.PRODUCT);

		// These two run last, after preferences, database and the share SDK are ready.
		FakeApplication.getInstance().init(this);
		CoreApplication.init(this);
	}

	private void setupDefaults() {
		MySharedPreference.putBoolean(JVSharedPreferencesConsts.HANDLE_BROADCAST, false);
		MySharedPreference.putBoolean(JVSharedPreferencesConsts.HANDLE_SERVER_CHANGE, false);
	}

	/**
	 * 把消息转交给当前通知者处理
	 * 
	 * @param what
	 *            消息的类型
	 */

	public synchronized void onJniNotify(int what, int arg1, int arg2, Object obj) {
		// Reads the weak reference on every call; once the listener has been garbage collected
		// this yields null and the message is only logged. The method is synchronized, so
		// concurrent callers are handled one at a time.
		currentNotifyer = getCurrentNotifyer();
		if (currentNotifyer != null) {
			NotifyEncodeUtil.encodeNotify(currentNotifyer, what, arg1, arg2, obj);
		} else {
			Log.e(TAG, "currentNotify is null do nothing!");
		}
	}

	public IHandlerLikeNotify getCurrentNotifyer() {
		return mNotifyWeakReference == null ? null : mNotifyWeakReference.get();
	}

	public void setCurrentNotifyer(IHandlerLikeNotify notifyer) {
		// notifyer must not be null, since its class name is read for the log.
		MyLog.e(TAG, "setCurrentNotifyer: " + notifyer.getClass().getName());
		// Replaces any earlier listener; only a weak reference is kept, so the caller must hold
		// its own strong reference for messages to keep arriving.
		mNotifyWeakReference = new WeakReference<>(notifyer);
	}

	public HashMap<String, String> getStatusHashMap() {
		return statusHashMap;
	}

	/**
	 * Runs on the BackgroundHandler looper; each message's what, arg1, arg2 and obj go to the
	 * current listener's onNotify on that thread, or are dropped with a log if none is set.
	 */
	private static Handler mHandler = new Handler(BackgroundHandler.getLooper()) {

		@Override
		public void handleMessage(Message msg) {
			IHandlerLikeNotify notifyer = getInstance().getCurrentNotifyer();
			if (null == notifyer) {
				MyLog.e(TAG, "null notifyer");
				return;
			}
			notifyer.onNotify(msg.what, msg.arg1, msg.arg2, msg.obj);
		}

	};

	public Context getContext() {
		return mAppContext;
	}

	private void createImageCache() {
		// Passes the package code path and the MEMORY cache type along with the disk size, format
		// and quality fields.
		ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
	}

	private void initImageLoader() {

		int memCacheSizePercentage = 13;
		// 50 * 1024 * 1024 = 52428800 bytes of disk cache, limited further to 100 files below.
		int diskCacheSize = 50 * 1024 * 1024;
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_alarmdetail_defaultpic)
				.showImageOnFail(R.drawable.icon_alarmdetail_defaultpic).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).considerExifParams(false).delayBeforeLoading(100)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// LIFO order loads the most recently requested images first. defaultDisplayImageOptions is
		// called twice, and the later call with displayImageOptions is the value the builder
		// keeps.
		ImageLoaderConfiguration mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(400, 400)// 用于在内存缓存中保存图像的最大宽度和高度
				.diskCacheExtraOptions(400, 400, null)// 设置磁盘缓存的最大宽度和高度
				.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY).tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024)// 内存缓存的最大值
				.memoryCacheSizePercentage(memCacheSizePercentage)// 剩余可用内存的相对百分比
				.diskCacheSize(diskCacheSize)// 磁盘中最大的缓存量
				.diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())// default，不需要配置
				.imageDownloader(new BaseImageDownloader(this))// default，不需要配置
				.imageDecoder(new BaseImageDecoder(false))// default，不需要配置
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())// default，不需要配置
				.defaultDisplayImageOptions(displayImageOptions).build();
		ImageLoader.getInstance().init(mImageLoaderConfiguration);
	}

	/**
	 * 判断是否能自动登陆
	 */
	public boolean isAutoLogin() {
		String username = MySharedPreference.getString("username");
		String password = MySharedPreference.getString("password");
		// Both a stored username and password are needed; an empty or null value for either gives
		// false.
		return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
	}

	/**
	 * 取得本地存储的用户信息
	 *
	 * @return 本地用户信息json
	 */
	public JSONObject getLocalUserJson() {
		// The preference key is the current username from statusHashMap, so each user's record is
		// stored separately.
		String userJsonStr = MySharedPreference.getString(getStatusHashMap().get("username"));
		MyLog.e("userInfouserInfouserInfouserInfo", userJsonStr);
		if (TextUtils.isEmpty(userJsonStr)) return null;
		JSONObject userJson = null;
		// A parse failure is caught and userJson stays null, so callers get null both when nothing
		// is stored and when the text is not valid JSON.
		try {
			userJson = JSON.parseObject(userJsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userJson;
	}

	/**
	 * 更新存储用户信息
	 */
	public <T> void updateLocalUserJson(String key, T value) {
		// Read-modify-write: with no readable record this returns without writing; otherwise, for
		// example key "nick" with value "a" adds or overwrites that one field and the whole object
		// is written back under the same username key.
		JSONObject userJson = getLocalUserJson();
		if (userJson == null) return;
		userJson.put(key, value);
		MySharedPreference.putString(getStatusHashMap().get("username"), userJson.toJSONString());
	}

	public boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit of the application flags; any exception counts as not
			// debuggable.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	private void initOfflineService(){
	}

}
