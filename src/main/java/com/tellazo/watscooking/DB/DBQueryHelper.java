/*
 * Wraps the login table in an open, use and close cycle. An open call builds a fresh DBHelper and
 * gets a readable or writable handle, the insert and select methods run on that handle, and Close
 * releases both. A method called before any open call finds the handle null.
 */
package com.tellazo.watscooking.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBQueryHelper {

	Context context;
	DBHelper createsqlitedtabase;
	SQLiteDatabase sqlitedtabase;

	public DBQueryHelper(Context c) {
		context = c;
	}

	public DBQueryHelper opnToRead() {
		createsqlitedtabase = new DBHelper(context, DBHelper.DATABASE_NAME,
				null, DBHelper.VERSION);
		sqlitedtabase = createsqlitedtabase.getReadableDatabase();
		return this;
	}

	public DBQueryHelper opnToWrite() {
		createsqlitedtabase = new DBHelper(context, DBHelper.DATABASE_NAME,
				null, DBHelper.VERSION);
		sqlitedtabase = createsqlitedtabase.getWritableDatabase();
		return this;
	}

	
	public void Close() {
		sqlitedtabase.close();
		createsqlitedtabase.close();
	}

	public void insert_LOGIN_Details(String usar_name) {

		ContentValues contentValues = new ContentValues();

		contentValues.put(DBHelper.user_name, usar_name);

		sqlitedtabase.insert(DBHelper.SIMCO_LOGIN_TABLE, null, contentValues);
		// The insert closes the handle itself, so a following select needs a new open call first.
		Close();
	}

	public Cursor select_LOGIN_Details() {
		String column[] = { DBHelper.user_name };
		return sqlitedtabase.query(DBHelper.SIMCO_LOGIN_TABLE, column,
				null, null, null, null, null);
	}
}
