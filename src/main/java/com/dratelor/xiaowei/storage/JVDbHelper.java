/*
 * Stores serialized devices in SQLite, one row per account and gid in each of two tables with the
 * same columns. The singleton must be given a Context through init before any other method, since
 * every query goes through the SQLiteOpenHelper created there. Writes turn a JVDevice into bytes
 * with Java object serialization for the data column, and getList turns the blobs back into
 * objects in _id order.
 */
package com.dratelor.xiaowei.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratelor.xiaowei.bean.JVDevice;
import com.dratelor.xiaowei.utils.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备数据库: device和device_ext两张表, 每个账号每个gid一行, data列为序列化的JVDevice
 */
public class JVDbHelper {

	private static final String TAG = "JVDbHelper";
	private static final String DB_NAME = "jvdevice.db";
	private static final int DB_VERSION = 1;

	private static JVDbHelper mInstance;
	private SQLiteOpenHelper mOpenHelper;

	private JVDbHelper() {
	}

	public static synchronized JVDbHelper getInstance() {
		if (mInstance == null) {
			mInstance = new JVDbHelper();
		}
		return mInstance;
	}

	public void init(Context context) {
		// The database file is opened lazily by the first getReadableDatabase or
		// getWritableDatabase call, and onCreate then builds both tables.
		mOpenHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String table : new String[]{"device", "device_ext"}) {
					// UNIQUE(accountId, gid) is what lets insertDevice replace an account's
					// existing row for a gid instead of adding a second one.
					db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, accountId TEXT, gid TEXT, data BLOB, UNIQUE(accountId, gid))");
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * 读取whereColumn等于value的所有行的column列, 反序列化后返回
	 */
	public Serializable[] getList(String table, String column, String whereColumn, String value) {
		ArrayList<Serializable> list = new ArrayList<>();
		// Ordering by _id returns rows in insertion order; table and column names are concatenated
		// into the query, and only the value is bound as a parameter.
		Cursor cursor = mOpenHelper.getReadableDatabase().query(table, new String[]{column},
				whereColumn + "=?", new String[]{value}, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				// A blob that fails to deserialize adds a null entry, so the returned array can
				// contain nulls.
				list.add(toObject(cursor.getBlob(0)));
			}
		} finally {
			cursor.close();
		}
		return list.toArray(new Serializable[0]);
	}

	/**
	 * 插入设备, 同一账号下相同gid的行被替换
	 */
	public void insertDevice(String table, JVDevice dev, String extra, String accountId) {
		ContentValues values = new ContentValues();
		values.put("accountId", accountId);
		values.put("gid", dev.getGid());
		values.put("data", toBytes(dev));
		// CONFLICT_REPLACE deletes the old row and inserts a new one with a fresh _id, so a
		// replaced device moves to the end of getList's order.
		mOpenHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteDevice(String table, JVDevice dev, String accountId) {
		mOpenHelper.getWritableDatabase().delete(table, "accountId=? AND gid=?", new String[]{accountId, dev.getGid()});
	}

	public void clearDevice(String table, String accountId) {
		mOpenHelper.getWritableDatabase().delete(table, "accountId=?", new String[]{accountId});
	}

	private static byte[] toBytes(Serializable obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			return bos.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// 无法反序列化的行返回null, 由调用者跳过
	private static Serializable toObject(byte[] data) {
		try {
			return (Serializable) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		} catch (Exception e) {
			MyLog.e(TAG, "toObject: " + e);
			return null;
		}
	}
}
