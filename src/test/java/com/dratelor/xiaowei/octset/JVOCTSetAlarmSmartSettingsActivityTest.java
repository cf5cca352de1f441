/*
 * Opens the OCT smart-alarm screen under Robolectric with an intent marking it connected, then
 * checks its rows against the device's answers. open idles the main looper after setup so the
 * settings reply is applied before the asserts. The tap-early test skips that idle so its tap
 * comes before the reply. Toast texts show whether each set succeeded.
 */
package com.dratelor.xiaowei.octset;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratelor.view.OptionItemView;
import com.dratelor.xiaowei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JVOCTSetAlarmSmartSettingsActivityTest {

	/** Yard (A361003, dual light) is connected on index 2, Hall (A361004, no dual light) on 3. */
	private static ActivityController<JVOCTSetAlarmSmartSettingsActivity> screen(int connectIndex, String pwd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVOCTSetAlarmSmartSettingsActivity.class)
				.putExtra("title", "Smart alarm").putExtra("user", "admin").putExtra("pwd", pwd)
				.putExtra("connectIndex", connectIndex).putExtra("connected", true);
		return Robolectric.buildActivity(JVOCTSetAlarmSmartSettingsActivity.class, intent);
	}

	private static JVOCTSetAlarmSmartSettingsActivity open(int connectIndex, String pwd) {
		// setup runs create, start, postCreate, resume and visible; the idle after it delivers the
		// device's reply.
		JVOCTSetAlarmSmartSettingsActivity activity = screen(connectIndex, pwd).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static OptionItemView row(JVOCTSetAlarmSmartSettingsActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void rowsShowTheDeviceAndTapsAreSentAndKept() {
		JVOCTSetAlarmSmartSettingsActivity first = open(2, "yard42");
		// Child 1 of the top bar is the title view and shows the title extra.
		assertEquals("Smart alarm", ((TextView) first.getTopBarView().getChildAt(1)).getText());
		assertEquals(View.VISIBLE, row(first, R.id.oiv_light_alarm).getVisibility());
		boolean sound = row(first, R.id.oiv_sound_alarm).isChecked();
		boolean light = row(first, R.id.oiv_light_alarm).isChecked();
		row(first, R.id.oiv_sound_alarm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each tap sends the toggled value, and a "Saved" toast confirms it; the light tap adds
		// the second toast.
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		row(first, R.id.oiv_light_alarm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());

		// A fresh screen on the same index shows both values flipped, so the sets reached the
		// device.
		JVOCTSetAlarmSmartSettingsActivity again = open(2, "yard42");
		assertEquals(!sound, row(again, R.id.oiv_sound_alarm).isChecked());
		assertEquals(!light, row(again, R.id.oiv_light_alarm).isChecked());
		again.onBackPressed();
		// Back returns result code 5153 with both current values as extras; the default passed to
		// getBooleanExtra is the old value, so a missing extra would fail the assert.
		assertEquals(5153, shadowOf(again).getResultCode());
		assertEquals(!sound, shadowOf(again).getResultIntent().getBooleanExtra("alarm_sound_enable", sound));
		assertEquals(!light, shadowOf(again).getResultIntent().getBooleanExtra("alarm_light_enable", light));

		assertEquals(View.GONE, row(open(3, "hall77"), R.id.oiv_light_alarm).getVisibility());
	}

	@Test
	public void tapBeforeTheSettingsArrivedOnlyAsksAgain() {
		// The screen is built without idling the main looper, so the click comes before the
		// settings reply is handled.
		JVOCTSetAlarmSmartSettingsActivity activity = screen(2, "yard42").create().start().resume().get();
		row(activity, R.id.oiv_sound_alarm).performClick();
		assertFalse(row(activity, R.id.oiv_sound_alarm).isChecked());
		shadowOf(Looper.getMainLooper()).idle();
		// Even after idling, no toast appears, so the early tap reported no set result.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordKeepsTheRowsAndASetFails() {
		JVOCTSetAlarmSmartSettingsActivity activity = open(2, "bad");
		// With a rejected password the light row stays hidden and sound unchecked, and a tap ends
		// in the failure toast.
		assertEquals(View.GONE, row(activity, R.id.oiv_light_alarm).getVisibility());
		assertFalse(row(activity, R.id.oiv_sound_alarm).isChecked());
		row(activity, R.id.oiv_sound_alarm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Setting failed, please try again", ShadowToast.getTextOfLatestToast());
	}
}
