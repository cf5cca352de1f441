/*
 * Checks MainApplication under Robolectric: what onCreate resets and initializes, the auto-login
 * rule, the per-user JSON stored under the username key, and the routing of JNI notifications.
 */
package com.dratelor.xiaowei;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.JVSharedPreferencesConsts;
import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.xiaowei.storage.JVDbHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	@Test
	public void startInMainProcessResetsFlagsAndReadiesServices() {
		MySharedPreference.putBoolean(JVSharedPreferencesConsts.HANDLE_BROADCAST, true);
		MySharedPreference.putBoolean(JVSharedPreferencesConsts.HANDLE_SERVER_CHANGE, true);
		// onCreate is called again by hand after both flags are set to true, so the asserts show
		// that it clears them.
		app.onCreate();

		assertFalse(MySharedPreference.getBoolean(JVSharedPreferencesConsts.HANDLE_BROADCAST, true));
		assertFalse(MySharedPreference.getBoolean(JVSharedPreferencesConsts.HANDLE_SERVER_CHANGE, true));
		assertTrue(ImageLoader.getInstance().isInited());
		// An empty result for an unknown account shows the device database is open and its tables
		// exist.
		assertEquals(0, JVDbHelper.getInstance().getList("device", "data", "accountId", "nobody").length);
		assertTrue(app.getStatusHashMap().isEmpty());
	}

	@Test
	public void autoLoginNeedsBothUsernameAndPassword() {
		assertFalse(app.isAutoLogin());
		MySharedPreference.putString("username", "demo");
		assertFalse(app.isAutoLogin());
		MySharedPreference.putString("password", "demo123");
		assertTrue(app.isAutoLogin());
	}

	@Test
	public void localUserJsonIsKeptUnderTheCurrentUsername() {
		app.getStatusHashMap().put("username", "demo");
		// Nothing is stored under "demo" yet, so there is no JSON to read and the update stores
		// nothing, leaving the stored value empty.
		assertNull(app.getLocalUserJson());
		app.updateLocalUserJson("nick", "x");
		assertEquals("", MySharedPreference.getString("demo"));

		MySharedPreference.putString("demo", "{\"nick\":\"a\"}");
		app.updateLocalUserJson("nick", "b");
		JSONObject json = app.getLocalUserJson();
		assertEquals("b", json.getString("nick"));
	}

	@Test
	public void jniReplyGoesToTheCurrentNotifierOnly() {
		final List<Integer> got = new ArrayList<>();
		// This notification is sent before any notifier is set and is dropped, so only what 7
		// reaches the notifier.
		app.onJniNotify(1, 0, 0, "dropped");
		IHandlerLikeNotify notifyer = (what, arg1, arg2, obj) -> got.add(what);
		app.setCurrentNotifyer(notifyer);
		app.onJniNotify(7, 0, 0, "kept");
		assertEquals(List.of(7), got);
	}
}
