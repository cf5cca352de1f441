package com.dratelor.xiaowei;

import android.os.Looper;

import com.dratelor.common.utils.MySharedPreference;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server stand-in with the demo account signed in, and waiting for answers. */
public class TestSupport {

	public static CloudServer signIn(String password) throws Exception {
		CloudServer server = new CloudServer(0);
		MySharedPreference.putString("server_url", server.url());
		MySharedPreference.putString("username", "demo");
		MySharedPreference.putString("password", password);
		return server;
	}

	/** Runs the main looper, where Volley and the device stand-in answer, until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
