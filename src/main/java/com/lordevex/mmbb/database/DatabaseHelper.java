/*
 * Serves as the shared SQLiteOpenHelper base for the DAOs. It defines the schema of the hot_topic
 * and browsing_history tables, gives subclasses a lock object, and closes cursors with a null
 * check.
 */
package com.lordevex.mmbb.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
	protected final Object lock = new Object();

	public DatabaseHelper(Context context, String dbname,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbname, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created together, so whichever DAO opens the file first builds the full
		// schema.
		db.execSQL("CREATE TABLE IF NOT EXISTS hot_topic (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"hot_topic_content TEXT, " +
				"hot_topic_create_time INTEGER, " +
				"hot_topic_overtime INTEGER " +
				");");
		db.execSQL("CREATE TABLE IF NOT EXISTS browsing_history (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"browsing_history_content_id TEXT, " +
				"browsing_history_create_time INTEGER, " +
				"browsing_history_overtime INTEGER " +
				");");
	}

	/**
	 * The cursor is still null when rawQuery threw before assignment, which is why the check is
	 * needed.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them, which discards all cached
		// topics and all browsing history.
		db.execSQL("DROP TABLE IF EXISTS hot_topic");
		db.execSQL("DROP TABLE IF EXISTS browsing_history");
		this.onCreate(db);
	}

}
