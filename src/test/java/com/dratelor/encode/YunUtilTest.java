/*
 * Checks YunUtil's player state rules per index: prepare, then play, pause and goon, with close
 * ending the session.
 */
package com.dratelor.encode;

import com.dratelor.xiaowei.server.entities.DnsXmlEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YunUtilTest {

	@Test
	public void playbackRunsThroughThePlayerInOrder() throws Exception {
		assertTrue(YunUtil.yunPrepare(3, null, "/ts/", "/dev/A1/", "alarm.m3u8", "A1", 2));
		// Pausing a session that is prepared but not yet playing fails.
		assertFalse(YunUtil.yunPause(3));
		assertTrue(YunUtil.yunPlay(3));
		assertTrue(YunUtil.yunPause(3));
		assertTrue(YunUtil.yunGoon(3, null));
		YunUtil.yunSeek(3, 42);
		File mp4 = File.createTempFile("yun", ".mp4");
		YunUtil.yunSaveToMp4(3, mp4.getPath());
		String saved = new String(Files.readAllBytes(mp4.toPath()));
		// The saved file begins with the play URL built from cs_play_url plus the path and file
		// name, and ends with the seek position 42.
		assertTrue(saved.startsWith(DnsXmlEntity.getInstance().getmCSPlayUrl() + "/dev/A1/alarm.m3u8"));
		assertTrue(saved.endsWith("from=42"));
		assertEquals(0, YunUtil.yunClose(3));
	}

	@Test
	public void outOfOrderCallsFail() {
		assertFalse(YunUtil.yunPlay(5));
		// Closing an index that was never prepared returns -1, a prepared one returns 0, and after
		// that play fails again.
		assertEquals(-1, YunUtil.yunClose(5));
		assertTrue(YunUtil.yunPrepare(5, null, "/ts/", "/dev/A1/", "a.m3u8", "A1", 0));
		assertFalse(YunUtil.yunGoon(5, null));
		assertEquals(0, YunUtil.yunClose(5));
		assertFalse(YunUtil.yunPlay(5));
	}
}
