/*
 * Checks the device store in JVDbHelper's shared instance, where rows hold serialized JVDevice
 * objects filed by table and accountId. Inserting a gid already present for the same table and
 * account replaces that row. Delete and clear reach only the table and account they are given.
 */
package com.dratelor.xiaowei.storage;

import com.dratelor.xiaowei.bean.JVDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JVDbHelperTest {

	private final JVDbHelper db = JVDbHelper.getInstance();

	private static JVDevice dev(String gid, String name) {
		JVDevice dev = new JVDevice();
		dev.setGid(gid);
		dev.setNickname(name);
		return dev;
	}

	/**
	 * Reads the data column of each row in the table whose accountId column equals the account.
	 */
	private Serializable[] rows(String table, String account) {
		return db.getList(table, "data", "accountId", account);
	}

	@Test
	public void insertReplacesByGidAndDeleteAndClearStayInTheirAccount() {
		db.insertDevice("device", dev("A1", "old"), "", "u1");
		db.insertDevice("device", dev("A1", "new"), "", "u1");
		db.insertDevice("device", dev("B2", "b"), "", "u1");
		db.insertDevice("device", dev("A1", "other"), "", "u2");
		db.insertDevice("device_ext", dev("C3", "c"), "", "u1");
		// A1 was inserted twice for u1 and replaced, leaving A1 and B2; u2's A1 and the device_ext
		// row are counted apart.
		assertEquals(2, rows("device", "u1").length);
		assertEquals("new", ((JVDevice) rows("device", "u1")[0]).getNickname());

		// Delete matches by gid alone; the nickname here is null.
		db.deleteDevice("device", dev("A1", null), "u1");
		assertEquals(1, rows("device", "u1").length);
		assertEquals(1, rows("device", "u2").length);

		db.clearDevice("device", "u1");
		assertEquals(0, rows("device", "u1").length);
		assertEquals(1, rows("device", "u2").length);
		assertEquals(1, rows("device_ext", "u1").length);
	}
}
