/*
 * Checks the push settings screen against the stub cloud server. TestSupport.signIn starts that
 * server and signs in with the given password. Each test signs in, then opens the activity, and
 * the server is stopped after each test. The push switch is saved to shared preferences once the
 * server accepts the change, and a refusal puts the switch back. Ring and vibration are saved
 * without waiting.
 */
package com.dratelor.xiaowei.setting;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

import static com.dratelor.xiaowei.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JVPushSettingActivityTest {

	private CloudServer server;
	private JVPushSettingActivity activity;

	/**
	 * The password decides the outcome: demo123 gets an accepted request, while wrong gets a
	 * refusal whose message is wrong password.
	 */
	private void open(String password) throws Exception {
		server = TestSupport.signIn(password);
		activity = Robolectric.buildActivity(JVPushSettingActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private CheckBox box(int id) {
		return activity.findViewById(id);
	}

	/**
	 * True only when both the ring row and the vibration row are visible; turning push off should
	 * hide both.
	 */
	private boolean ringShown() {
		return activity.findViewById(R.id.ring_tip_layout).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.vibrator_tip_layout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void pushSwitchIsSavedOnServerSuccessAndHidesRingAndVibration() throws Exception {
		open("demo123");
		assertTrue(box(R.id.ck_msgpush_switch).isChecked() && box(R.id.ck_ring_switch).isChecked() && box(R.id.ck_vibrator_switch).isChecked());
		assertTrue(ringShown());

		box(R.id.ck_msgpush_switch).setChecked(false);
		// Right after unticking, the stored value is still true because it is written when the
		// server's reply arrives; await then polls for the change.
		assertTrue(MySharedPreference.getBoolean("ck_msg_push_switch_key", true));
		await(() -> !MySharedPreference.getBoolean("ck_msg_push_switch_key", true));
		assertFalse(ringShown());

		box(R.id.ck_msgpush_switch).setChecked(true);
		await(() -> MySharedPreference.getBoolean("ck_msg_push_switch_key", false));
		assertTrue(ringShown());
	}

	@Test
	public void refusalShowsTheServerMessageAndPutsTheSwitchBack() throws Exception {
		open("wrong");
		box(R.id.ck_msgpush_switch).setChecked(false);
		await(() -> box(R.id.ck_msgpush_switch).isChecked());
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		// Sleeps, then drains the main looper so any late second toast would be counted; exactly
		// one must have been shown.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(MySharedPreference.getBoolean("ck_msg_push_switch_key", true));
	}

	@Test
	public void ringAndVibrationAreSavedAtOnce() throws Exception {
		open("demo123");
		box(R.id.ck_ring_switch).setChecked(false);
		box(R.id.ck_vibrator_switch).setChecked(false);
		// No await here, unlike the push switch: these two values are stored as soon as the boxes
		// change.
		assertFalse(MySharedPreference.getBoolean("ck_tips_ring_key", true));
		assertFalse(MySharedPreference.getBoolean("ck_tips_vibrator_key", true));
	}
}
