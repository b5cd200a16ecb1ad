/*
 * Reads and writes dictionary rows, each an ID, field name, value and sort key, in the DICTIONARY
 * table through one shared helper. select returns the rows for one field name, ordered numerically
 * by SORT. insert adds one row and reports whether it went in. clear removes every row, and
 * isEmpty tells whether any row exists.
 */
package com.welvatro.rczpe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatro.rczpe.model.Dictionary;

import java.util.ArrayList;

/**
 * The local copy of the server's data dictionary, selected by field name.
 */
public class DicDBHelper extends RczpeDBHelper {
	private static DicDBHelper helper;

	private DicDBHelper(Context context) {
		super(context);
	}

	public static synchronized DicDBHelper get(Context context) {
		if (helper == null) {
			// The application context keeps the shared helper from holding on to whichever
			// activity asked first.
			helper = new DicDBHelper(context.getApplicationContext());
		}
		return helper;
	}

	public boolean isEmpty() {
		Cursor cursor = getReadableDatabase().query(DICTIONARY,
				new String[] { "ID" }, null, null, null, null, null, "1");
		boolean empty = !cursor.moveToFirst();
		cursor.close();
		return empty;
	}

	public void clear() {
		getWritableDatabase().delete(DICTIONARY, null, null);
	}

	public boolean insert(Dictionary dic) {
		ContentValues values = new ContentValues();
		values.put("ID", dic.getID());
		values.put("FIELD_NAME", dic.getFIELD_NAME());
		values.put("FIELD_VALUE", dic.getFIELD_VALUE());
		values.put("SORT", dic.getSORT());
		// SQLiteDatabase.insert returns -1 on failure, so false means the row was not added.
		return getWritableDatabase().insert(DICTIONARY, null, values) != -1;
	}

	public ArrayList<Dictionary> select(String fieldName) {
		ArrayList<Dictionary> dics = new ArrayList<Dictionary>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(DICTIONARY, new String[] { "ID",
				"FIELD_NAME", "FIELD_VALUE", "SORT" }, "FIELD_NAME=?",
				new String[] { fieldName }, null, null, "CAST(SORT AS INTEGER)");
		while (cursor.moveToNext()) {
			dics.add(new Dictionary(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		return dics;
	}
}
