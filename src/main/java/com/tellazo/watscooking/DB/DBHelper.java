/*
 * Defines the SQLite schema for the app's local database. It has a one-column login table of user
 * names and a cart table with an auto-increment id plus dish name, price, delivery date, time,
 * option, availability and add-on columns, all stored as TEXT. SQLiteOpenHelper calls onCreate the
 * first time the database file is opened and onUpgrade when VERSION is raised. The column-name
 * constants are shared with the query code that builds ContentValues and projections.
 */
package com.tellazo.watscooking.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String LOG = "DatabaseHelper";

	// Database Version
	public static final int VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "SIMCO_DETAILS";

	// Table Names
	public static final String SIMCO_LOGIN_TABLE = "SIMCO_LOGIN";
	public static final String CART_DATA_TABLE =   "CART_DATA";
	

	// Login table - column names
	public static final String user_name = "user_name";
	

	
	// Cart table - column names
	public static final String id = "id";
	public static final String dish_name = "dish_name";
	public static final String dish_price = "dish_price";
	public static final String dish_ddate = "dish_ddate";
	public static final String dish_dtime = "dish_dtime";
	public static final String dish_doption = "dish_doption";
	public static final String dish_availability ="dish_availability";
	public static final String dish_addon ="dish_addon";
	
	private static final String CREATE_LOGIN = "CREATE TABLE "
			+ SIMCO_LOGIN_TABLE + "(" + user_name + " TEXT );";

	/**
	 * Prices, dates and times are stored as text, so any arithmetic on them needs parsing by
	 * whoever reads them.
	 */
	private static final String CREATE_CART = "CREATE TABLE "
			+ CART_DATA_TABLE + "(" + id + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ dish_name + " TEXT" + "," + dish_price + " TEXT" + "," + dish_ddate + " TEXT" + ","
			+ dish_dtime + " TEXT" + "," + dish_doption + " TEXT" + "," + dish_availability + " TEXT"+ ","
			+ dish_addon + " TEXT" + ");";
	public DBHelper(Context context, String dataBase_name,
			SQLiteDatabase.CursorFactory cursorFactory, int db_version) {

		super(context, dataBase_name, cursorFactory, db_version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_LOGIN);
		db.execSQL(CREATE_CART);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored login and cart row, because onCreate rebuilds both
		// tables empty.
		db.execSQL("drop table " + SIMCO_LOGIN_TABLE);
		db.execSQL("drop table " + CART_DATA_TABLE);
		onCreate(db);
	}

	
}
