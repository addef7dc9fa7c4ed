/*
 * Records which content ids have been viewed in the browsing_history table of mmbb.db, answers
 * whether an id is present, and deletes old rows. Each method takes the helper's lock, opens the
 * database and closes it in a finally block, so every call stands alone. Errors are logged and
 * swallowed, which leaves a write undone or makes contains report false.
 */
package com.lordevex.mmbb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordevex.mmbb.util.LogUtil;

public class BrowsingHistoryDao extends DatabaseHelper {

	public BrowsingHistoryDao(Context context) {
		super(context, "mmbb.db", null, 2);
	}

	/**
	 * Each row older than both maxAge and its own overtime is deleted.
	 */
	public void deleteExpired(long maxAge) {
		try {
			// The lock is a field of this instance, so it orders calls on this object only, not on
			// a HotTopicDao that uses the same file.
			synchronized (lock) {
				SQLiteDatabase db = getWritableDatabase();
				if (db.isOpen()) {
					try {
						// With maxAge of 7 days and a row overtime of 3 days, MAX gives 7 days, so
						// the row is deleted once it is more than 7 days old. With an overtime of
						// 10 days, it stays until it is more than 10 days old.
						db.execSQL("DELETE FROM browsing_history WHERE ? - browsing_history_create_time > MAX(?, browsing_history_overtime)",
								new Object[] { System.currentTimeMillis(), maxAge });
					} catch (Exception exception) {
						LogUtil.error("BrowsingHistoryDAO", exception.toString());
					} finally {
						db.close();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("BrowsingHistoryDAO", e.toString());
		}
	}

	public void insert(String contentId, long now, long overtime) {
		try {
			if (!TextUtils.isEmpty(contentId)) {
				synchronized (lock) {
					SQLiteDatabase db = getWritableDatabase();
					if (db.isOpen()) {
						Cursor cursor = null;
						// Overtime is raised to at least 3 days, which is 259,200,000 ms and fits
						// in an int. A one-hour overtime is stored as 3 days.
						if (overtime < 3 * 24 * 60 * 60 * 1000) {
							overtime = 3 * 24 * 60 * 60 * 1000;
						}
						try {
							cursor = db.rawQuery("SELECT browsing_history_content_id FROM browsing_history WHERE browsing_history_content_id =?",
									new String[] { contentId });
							// A content id that is already present is left untouched, so it keeps
							// its first create time and overtime.
							if (!cursor.moveToFirst()) {
								ContentValues cv = new ContentValues();
								cv.put("browsing_history_content_id", contentId);
								cv.put("browsing_history_create_time", now);
								cv.put("browsing_history_overtime", overtime);
								db.insertOrThrow("browsing_history", "browsing_history_content_id", cv);
							}
						} catch (Exception exception) {
							LogUtil.error("BrowsingHistoryDAO", exception.toString());
						} finally {
							closeCursor(cursor);
							db.close();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("BrowsingHistoryDAO", e.toString());
		}
	}

	public boolean contains(String contentId) {
		boolean isExist = false;
		try {
			if (!TextUtils.isEmpty(contentId)) {
				synchronized (lock) {
					SQLiteDatabase db = getReadableDatabase();
					if (db.isOpen()) {
						Cursor cursor = null;
						try {
							cursor = db.rawQuery("SELECT browsing_history_content_id FROM browsing_history WHERE browsing_history_content_id =?",
									new String[] { contentId });
							// Any matching row makes the id count as present. A null or empty id
							// returns false without touching the database.
							if (cursor.moveToFirst()) {
								isExist = true;
							}
						} catch (Exception exception) {
							LogUtil.error("BrowsingHistoryDAO", exception.toString());
						} finally {
							closeCursor(cursor);
							db.close();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("BrowsingHistoryDAO", e.toString());
		}
		return isExist;
	}
}
