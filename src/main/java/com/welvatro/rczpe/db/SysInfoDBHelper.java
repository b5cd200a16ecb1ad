/*
 * Stores the system init info as one row with id 1 in the SYSINITINFO table and reads it back.
 * insert and select share COLUMNS, so a field's place in that array must match its place in
 * insert's value array and in the SysInitInfo constructor call in select. Each method opens the
 * database and closes it before returning.
 */
package com.welvatro.rczpe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatro.rczpe.model.SysInitInfo;

/**
 * The last system init info, kept in one row of the sysinfo table.
 */
public class SysInfoDBHelper extends RczpeDBHelper {
	/**
	 * Index i here pairs with v[i] in insert and with c.getString(i) in select. SYS_PAGESIZE, at
	 * index 7, is the only column read back as an int.
	 */
	private static final String[] COLUMNS = { "SYS_WEB_SERVICE", "SYS_PLUGINS",
			"START_IMG", "ANDROID_MUST_UPDATE", "ANDROID_LAST_VERSION",
			"SYS_CHAT_IP", "SYS_CHAR_PORT", "SYS_PAGESIZE", "SYS_SERVICE_PHONE",
			"ANDROID_UPDATE_URL", "MSG_INVITE", "START_AD_IMGURL",
			"START_AD_WEBURL", "FIELD_UPDATE_DATE", "ABOUTUS", "AGREEMENTUNIT",
			"AGREEMENTTALENT", "QUESTIONSUNIT", "QUESTIONSTALENT", "SHAREUNIT",
			"SHARETALENT" };

	public SysInfoDBHelper(Context context) {
		super(context);
	}

	public void insert(SysInitInfo info) {
		// Page size is the only non-string field and is stored as its decimal text; for example,
		// 20 becomes "20".
		String[] v = { info.getSYS_WEB_SERVICE(), info.getSYS_PLUGINS(),
				info.getSTART_IMG(), info.getANDROID_MUST_UPDATE(),
				info.getANDROID_LAST_VERSION(), info.getSYS_CHAT_IP(),
				info.getSYS_CHAR_PORT(), String.valueOf(info.getSYS_PAGESIZE()),
				info.getSYS_SERVICE_PHONE(), info.getANDROID_UPDATE_URL(),
				info.getMSG_INVITE(), info.getSTART_AD_IMGURL(),
				info.getSTART_AD_WEBURL(), info.getFIELD_UPDATE_DATE(),
				info.getABOUTUS(), info.getAGREEMENTUNIT(),
				info.getAGREEMENTTALENT(), info.getQUESTIONSUNIT(),
				info.getQUESTIONSTALENT(), info.getSHAREUNIT(),
				info.getSHARETALENT() };
		ContentValues values = new ContentValues();
		// Every write carries id 1. replace deletes any row that clashes with it on a unique key
		// before inserting.
		values.put("id", 1);
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], v[i]);
		}
		SQLiteDatabase db = getWritableDatabase();
		db.replace(SYSINITINFO, null, values);
		db.close();
	}

	public SysInitInfo select() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(SYSINITINFO, COLUMNS, null, null, null, null, null);
		SysInitInfo info = null;
		// An empty table gives null.
		if (c.moveToFirst()) {
			// getInt(7) reads the page size back as a number; the other columns come back as
			// strings, or null where none was stored.
			info = new SysInitInfo(c.getString(0), c.getString(1),
					c.getString(2), c.getString(3), c.getString(4),
					c.getString(5), c.getString(6), c.getInt(7), c.getString(8),
					c.getString(9), c.getString(10), c.getString(11),
					c.getString(12), c.getString(13), c.getString(14),
					c.getString(15), c.getString(16), c.getString(17),
					c.getString(18), c.getString(19), c.getString(20));
		}
		c.close();
		db.close();
		return info;
	}
}
