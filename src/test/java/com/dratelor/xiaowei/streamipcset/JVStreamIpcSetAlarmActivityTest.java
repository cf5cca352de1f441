/*
 * Drives the camera alarm settings screen against the stub camera library (com.dratelor.Jni),
 * whose devices come from the stub data file. Each test opens the screen with an intent carrying
 * the device number, user admin, the password, connect index 0, the connected flag and the
 * parameter JSON. It then taps option rows and answers the dialogs that open. After each step it
 * drains the main looper, because the device's replies arrive there as posted messages. Reopening
 * with null parameters shows the rows from what the device now holds.
 */
package com.dratelor.xiaowei.streamipcset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.view.OptionItemView;
import com.dratelor.xiaowei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JVStreamIpcSetAlarmActivityTest {

	/** Front door (A361001, tracking) is connected on index 0; Garage (A361002, no tracking) is not. */
	private static final String FRONT = "{\"bAlarmEnable\":1,\"alarmTime0SE\":\"08:00:00-20:00:00\",\"bMDEnable\":1,"
			+ "\"nMDSensitivity\":50,\"bSupportMTrack\":1,\"bMoveTrackEn\":0,\"mtrack_sens\":40,\"mtrack_track_sec\":10}";
	/**
	 * Push and detection off and no tracking keys, so only one alarm mode is offered for this
	 * device.
	 */
	private static final String GARAGE = "{\"bAlarmEnable\":0,\"bMDEnable\":0,\"nMDSensitivity\":30}";

	private JVStreamIpcSetAlarmActivity screen;

	/**
	 * Runs the main looper's pending work, where the stub device's replies and the dialogs'
	 * actions land; each helper that taps calls it.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Replaces screen, so later row lookups go to the newest activity.
	 */
	private JVStreamIpcSetAlarmActivity open(String devFullNo, String pwd, boolean connected, String json) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVStreamIpcSetAlarmActivity.class)
				.putExtra("user", "admin").putExtra("pwd", pwd).putExtra("devFullNo", devFullNo)
				.putExtra("connectIndex", 0).putExtra("connected", connected).putExtra("param_json", json);
		screen = Robolectric.buildActivity(JVStreamIpcSetAlarmActivity.class, intent).setup().get();
		idle();
		return screen;
	}

	private OptionItemView row(int id) {
		return screen.findViewById(id);
	}

	private void tap(int id) {
		row(id).performClick();
		idle();
	}

	private boolean shown(int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens the row's slider dialog, sets the bar's progress and confirms with the positive
	 * button.
	 */
	private void slideAndSave(int row, int progress) {
		tap(row);
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar)).setProgress(progress);
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
	}

	/**
	 * Opens the row's picker, clicks the item at the position and submits; in the stub picker the
	 * click stores the choice and the positive button passes it on.
	 */
	private void pick(int row, int position) {
		tap(row);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(picker).clickOnItem(position);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void rowsShowTheParametersAndTheDeviceKeepsAChange() {
		open("A361001", "123456", true, FRONT);
		assertTrue(row(R.id.oiv_alarm_push).isChecked());
		// The device's window 08:00:00-20:00:00 is shown without seconds.
		assertEquals("08:00-20:00", row(R.id.oiv_alarm_time).getContent());
		assertTrue(row(R.id.oiv_detect_switch).isChecked());
		assertEquals("50", row(R.id.oiv_detect_sensitivity).getContent());
		assertEquals("Detection", row(R.id.oiv_select_alarm_mode).getContent());
		assertTrue(shown(R.id.ll_alarm_detect));
		// With detection as the mode, only the detection section is visible.
		assertFalse(shown(R.id.ll_alarm_track) || shown(R.id.oiv_cloud_storage));

		tap(R.id.oiv_alarm_push);
		assertFalse(row(R.id.oiv_alarm_push).isChecked());
		// Reopening with no parameter JSON shows what the device kept: push stays off.
		open("A361001", "123456", true, null);
		assertFalse(row(R.id.oiv_alarm_push).isChecked());
	}

	@Test
	public void modesStayExclusiveAndDialogsSendTheirValues() {
		open("A361001", "123456", true, FRONT);
		slideAndSave(R.id.oiv_detect_sensitivity, 60);
		// The row does not show the raw progress: a slider set to 60 shows 63, and 20 shows 23
		// below.
		assertEquals("63", row(R.id.oiv_detect_sensitivity).getContent());

		// Item 1 of the mode list is tracking; choosing it turns detection off, as the stub device
		// clears one mode when the other is set to 1.
		pick(R.id.oiv_select_alarm_mode, 1);
		assertTrue(row(R.id.oiv_track_switch).isChecked());
		assertFalse(row(R.id.oiv_detect_switch).isChecked());
		assertEquals("Tracking", row(R.id.oiv_select_alarm_mode).getContent());
		assertTrue(shown(R.id.ll_alarm_track) && !shown(R.id.ll_alarm_detect));
		slideAndSave(R.id.oiv_track_sensitivity, 20);
		assertEquals("23", row(R.id.oiv_track_sensitivity).getContent());
		pick(R.id.oiv_track_duration, 4);
		assertEquals("30", row(R.id.oiv_track_duration).getContent());

		open("A361001", "123456", true, null);
		assertTrue(row(R.id.oiv_track_switch).isChecked());
		assertFalse(row(R.id.oiv_detect_switch).isChecked());
		// The detection sensitivity saved earlier survives the switch to tracking.
		assertEquals("63", row(R.id.oiv_detect_sensitivity).getContent());
		assertEquals("30", row(R.id.oiv_track_duration).getContent());
	}

	@Test
	public void choosingAModeWithPushOffOffersToTurnPushOn() {
		// Garage is not connected, so its commands go by device number with the password; the
		// wrong-password test relies on this.
		open("A361002", "garage1", false, GARAGE);
		assertFalse(shown(R.id.ll_alarm_detect) || shown(R.id.ll_alarm_track));
		tap(R.id.oiv_select_alarm_mode);
		// A device without tracking support lists a single mode.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Choosing a mode while push is off opens a second dialog; confirming it turns push on
		// along with detection.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		idle();
		assertTrue(row(R.id.oiv_detect_switch).isChecked());
		assertTrue(row(R.id.oiv_alarm_push).isChecked());
		assertEquals("Detection", row(R.id.oiv_select_alarm_mode).getContent());
	}

	@Test
	public void wrongPasswordShowsTheDeviceMessageAndChangesNothing() {
		// The stub device refuses the bad password with its own message, which the screen shows as
		// a toast, and the push row stays unticked.
		open("A361002", "bad", false, GARAGE);
		tap(R.id.oiv_alarm_push);
		assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(row(R.id.oiv_alarm_push).isChecked());
	}

	@Test
	public void alarmTimeScreenSavesTheWindowAndTheRowFollows() {
		JVStreamIpcSetAlarmActivity alarm = open("A361001", "123456", true, FRONT);
		tap(R.id.oiv_alarm_time);
		// Tapping the time row starts the time screen; its intent is built into an activity so the
		// edit box can be driven.
		Intent next = shadowOf(alarm).getNextStartedActivity();
		JVStreamIpcSetAlarmTimeActivity time = Robolectric.buildActivity(JVStreamIpcSetAlarmTimeActivity.class, next).setup().get();
		EditText edit = time.findViewById(R.id.alarm_time_edit);
		assertEquals("08:00:00-20:00:00", edit.getText().toString());
		edit.setText("09:30:00-18:00:00");
		// Saving with the top bar's right button finishes the time screen, and the alarm row shows
		// the new window.
		time.findViewById(R.id.right_btn).performClick();
		idle();
		assertTrue(time.isFinishing());
		assertEquals("09:30-18:00", row(R.id.oiv_alarm_time).getContent());
		open("A361001", "123456", true, null);
		assertEquals("09:30-18:00", row(R.id.oiv_alarm_time).getContent());

		// The smart alarm screen is opened from the reopened alarm screen and should show sound
		// alarm ticked and the light row visible and ticked.
		tap(R.id.oiv_smart_alarm_setting);
		JVStreamIpcSetAlarmSmartSettingsActivity smart = Robolectric.buildActivity(JVStreamIpcSetAlarmSmartSettingsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		idle();
		assertEquals("Smart alarm", ((TextView) smart.getTopBarView().getChildAt(1)).getText());
		assertTrue(((OptionItemView) smart.findViewById(R.id.oiv_sound_alarm)).isChecked());
		assertTrue(smart.findViewById(R.id.oiv_light_alarm).getVisibility() == View.VISIBLE
				&& ((OptionItemView) smart.findViewById(R.id.oiv_light_alarm)).isChecked());
	}
}
