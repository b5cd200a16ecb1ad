/*
 * Keeps the logged-in user's id and token in the USER table. insert first deletes every row, so at
 * most one user is stored. select reads the first row or returns null, and clear forgets the user.
 */
package com.welvatro.rczpe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatro.rczpe.model.User;

/**
 * The logged-in user's id and token, one row.
 */
public class UserDBHelper extends RczpeDBHelper {

	public UserDBHelper(Context context) {
		super(context);
	}

	public void insert(User user) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(USER, null, null);
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("token", user.getToken());
		db.insert(USER, null, values);
		db.close();
	}

	public User select() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(USER, new String[] { "id", "token" }, null,
				null, null, null, null);
		// Stays null when no user is stored, for example after clear.
		User user = null;
		if (cursor.moveToFirst()) {
			user = new User(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		db.close();
		return user;
	}

	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(USER, null, null);
		db.close();
	}
}
