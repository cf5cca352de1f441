/*
 * Runs one Robolectric test from a plain main so the app can be driven from the command line.
 * Arguments reach the test through a system property. The test then signs in against a
 * CloudServer, builds the intent from the arguments and lets the main looper run. Finally it walks
 * the view tree and prints what is visible.
 */
package com.dratelor.xiaowei;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.common.utils.MySharedPreference;

import cloud.CloudServer;
import cloud.StubData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): boots MainApplication in its host, Robolectric, from the manifest;
 * starts the cloud server stand-in on a free port, points the app at it and signs in its first
 * account; opens
 * the activity named first on the command line with the extras that follow (key=value as a
 * string, key:int=value, key:bool=value), and prints the texts and switch states it shows.
 */
public class Launcher {

	public static void main(String[] args) {
		// JUnitCore passes no arguments to tests, so they travel joined by newlines in a system
		// property and are split again in start.
		System.setProperty("launcher.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// Exit status 0 means the run succeeded, and 1 that it failed after its traces were
		// printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {

		@Test
		public void start() throws Exception {
			MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
			System.out.println("MainApplication started in " + app.getPackageName());
			CloudServer server = new CloudServer(0);
			MySharedPreference.putString("server_url", server.url());
			JSONObject account = StubData.loadAccounts().getJSONObject(0);
			MySharedPreference.putString("username", account.getString("name"));
			MySharedPreference.putString("password", account.getString("password"));
			System.out.println("Cloud server stand-in at " + server.url() + ", signed in as " + account.getString("name"));
			String[] args = System.getProperty("launcher.args").split("\n");
			// With no arguments, join gives "" and split gives [""], so only the sign-in happens.
			if (args[0].isEmpty()) {
				return;
			}
			Intent intent = new Intent(app, Class.forName(args[0]));
			for (int i = 1; i < args.length; i++) {
				// Example: "connectIndex:int=2" gives key "connectIndex:int" and puts int 2 under
				// "connectIndex"; the value keeps any later '=', and an argument without '='
				// throws.
				String key = args[i].substring(0, args[i].indexOf('='));
				String value = args[i].substring(key.length() + 1);
				if (key.endsWith(":int")) {
					intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
				} else if (key.endsWith(":bool")) {
					intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
				} else {
					intent.putExtra(key, value);
				}
			}
			Activity activity = Robolectric.buildActivity(Class.forName(args[0]).asSubclass(Activity.class), intent).setup().get();
			// About two seconds of 50 ms pauses, each idling the main looper so replies posted
			// there are delivered before printing.
			for (int i = 0; i < 40; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
			print(activity.getWindow().getDecorView());
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
		}

		private static void print(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			// CompoundButton is checked first because it is also a TextView; hidden views are
			// skipped together with their whole subtree.
			if (view instanceof CompoundButton) {
				System.out.println((((CompoundButton) view).isChecked() ? "  [on]  " : "  [off] ") + ((TextView) view).getText());
			} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
