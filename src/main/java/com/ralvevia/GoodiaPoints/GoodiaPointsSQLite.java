/*
 * Opens goodiapoints.db at schema version 1 and seeds its single points row when the database is
 * first created. The value column is TEXT, so the point count is stored as a string such as "0"
 * and not as a number.
 */
package com.ralvevia.GoodiaPoints;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the points in table goodiapoints, one row with key 'goodiapoints', 0 when created.
 */
public class GoodiaPointsSQLite extends SQLiteOpenHelper {
	public static final String[] PROJECTION_GOODIAPOINTS = {"key", "value"};

	public GoodiaPointsSQLite(Context context) {
		super(context, "goodiapoints.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT)");
		ContentValues values = new ContentValues();
		values.put("key", "goodiapoints");
		values.put("value", "0");
		// This seeded row is why a first read finds exactly one 'goodiapoints' row with value "0"
		// before anything has been written.
		db.insert("goodiapoints", null, values);
	}

	/**
	 * Left empty: the version passed to super is fixed at 1, so there is no migration path to run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
