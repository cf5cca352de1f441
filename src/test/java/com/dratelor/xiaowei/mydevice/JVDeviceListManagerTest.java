/*
 * Drives JVDeviceListManager against a CloudServer signed in as demo, with the test itself as the
 * callback listener. Each callback appends a "name success" string to calls, and refresh waits for
 * the expected count. Re-running init for the account reloads what was stored, which is how the
 * persistence checks work.
 */
package com.dratelor.xiaowei.mydevice;

import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.xiaowei.TestSupport;
import com.dratelor.xiaowei.event.JVMessageEvent;
import com.dratelor.xiaowei.server.exception.RequestError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dratelor.xiaowei.TestSupport.await;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class JVDeviceListManagerTest implements JVDeviceListManager.DeviceCallbackListener {

	private CloudServer server;
	/**
	 * The manager is a shared singleton, so signIn re-inits it and replaces its listener before
	 * each test.
	 */
	private final JVDeviceListManager manager = JVDeviceListManager.getInstance();
	private final List<String> calls = new ArrayList<>();
	private RequestError lastError;
	private final List<Integer> events = new ArrayList<>();

	@Before
	public void signIn() throws Exception {
		server = TestSupport.signIn("demo123");
		manager.setDeviceCallbackListener(this);
		manager.init("demo");
	}

	@After
	public void stop() {
		server.stop();
	}

	private void refresh(boolean byServer, int expectedCalls) throws InterruptedException {
		calls.clear();
		manager.refreshDevicesInfo(byServer);
		// Both the callback count and isRequestFinish must hold; await fails the test after 500
		// rounds without that.
		await(() -> calls.size() == expectedCalls && manager.isRequestFinish());
	}

	private List<String> order() {
		List<String> gids = new ArrayList<>();
		for (Device device : manager.getDeviceList()) {
			gids.add(device.getFullNo());
		}
		return gids;
	}

	@Test
	public void refreshLoadsListStateDetailsAndThirdPartyDevicesAndStoresThem() throws Exception {
		refresh(true, 4);
		assertTrue(calls.containsAll(List.of("devices true", "state true", "details true", "ext true")));
		assertEquals(List.of("A361003", "A361001", "A361002", "A361004"), order());
		assertEquals(3, manager.getDeviceMap().get("A361003").device.getDevConnWay());
		// No log line may contain the devicePassword key.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("devicePassword"));
		}

		// Re-initializing for the same account reads the devices back from storage, including the
		// connection way and the third-party device T900001; another account finds no rows.
		manager.init("demo");
		assertEquals(4, manager.getDeviceMap().size());
		assertEquals(3, manager.getDeviceMap().get("A361003").device.getDevConnWay());
		assertEquals(List.of("T900001"), new ArrayList<>(manager.getDeviceExtMap().keySet()));
		manager.init("someone else");
		assertTrue(manager.getDeviceMap().isEmpty());
	}

	@Test
	public void localRefreshAsksTheServerForTheListOnlyUntilItWasLoaded() throws Exception {
		refresh(false, 4);
		assertTrue(calls.contains("devices true"));
		// Once the list has loaded, a local refresh makes three calls and skips the list request.
		refresh(false, 3);
		assertFalse(calls.contains("devices true"));
	}

	@Test
	public void refusedAccountReportsTheServerMessageAndRetriesTheList() throws Exception {
		MySharedPreference.putString("password", "wrong");
		// With a wrong password only the list and third-party requests report back, both failing,
		// and the server's message reaches the listener.
		refresh(false, 2);
		assertEquals(List.of("devices false", "ext false"), calls);
		assertEquals("wrong password", lastError.errmsg);
		// The list was never loaded, so the next local refresh asks for it again.
		refresh(false, 2);
		assertTrue(calls.contains("devices false"));
	}

	@Test
	public void deleteAndUpdateChangeMapAndStorageForKnownGidsOnly() throws Exception {
		refresh(true, 4);
		manager.deleteDevice("A361002");
		manager.deleteDevice("nope");
		manager.deleteDeviceExt("T900001");
		manager.getDeviceMap().get("A361001").setNickName("Porch");
		manager.updateDevice("A361001");
		manager.updateDevice("nope");
		// updateDevice with a Device object adds a device the server never sent, and that device
		// is stored too.
		Device added = new Device(new com.dratelor.xiaowei.bean.JVDevice());
		added.setFullNo("A369999");
		manager.updateDevice(added);

		manager.init("demo");
		// After reloading, A361002 is gone and A369999 is present; the "nope" calls changed
		// nothing, and the nickname change persisted.
		assertEquals(List.of("A361001", "A361003", "A361004", "A369999"), manager.getDeviceMap().keySet().stream().sorted().toList());
		assertEquals("Porch", manager.getDeviceMap().get("A361001").device.getNickname());
		assertTrue(manager.getDeviceExtMap().isEmpty());
	}

	@Test
	public void refreshAndSendNoticePostsTheEventAndFetchesTheStreamAddress() throws Exception {
		refresh(true, 4);
		EventBus.getDefault().register(this);
		assertNull(manager.getDeviceMap().get("A361001").getIp());
		calls.clear();
		manager.refreshAndSendNotice("A361001");
		// The event with tag 6 is posted before refreshAndSendNotice returns, while the address
		// arrives later, after three callbacks.
		assertEquals(List.of(6), events);
		await(() -> calls.size() == 3 && manager.getDeviceMap().get("A361001").getIp() != null);
		assertEquals("rtsp://localhost:554/A361001", manager.getDeviceMap().get("A361001").getIp());
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(JVMessageEvent event) {
		events.add(event.getEventTag());
	}

	private void record(String name, boolean isSuccess, RequestError error) {
		calls.add(name + " " + isSuccess);
		// Only a non-null error replaces lastError, so later successful callbacks keep the last
		// failure.
		if (error != null) {
			lastError = error;
		}
	}

	@Override
	public void onDevicesResult(boolean isSuccess, RequestError error) {
		record("devices", isSuccess, error);
	}

	@Override
	public void onDevicesExtResult(boolean isSuccess, RequestError error) {
		record("ext", isSuccess, error);
	}

	@Override
	public void onDevicesDetailsResult(boolean isSuccess, RequestError error) {
		record("details", isSuccess, error);
	}

	@Override
	public void onDevicesStateResult(boolean isSuccess, RequestError error) {
		record("state", isSuccess, error);
	}
}
