/*
 * Caches one hot-topic JSON string, with its save time and lifetime, in the hot_topic table.
 * saveHotTopic replaces whatever was stored. getHotTopic returns the string only while it is
 * within its lifetime and returns null otherwise. Both methods run under the helper's lock and
 * close the database when done.
 */
package com.lordevex.mmbb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordevex.mmbb.util.LogUtil;

public class HotTopicDao extends DatabaseHelper {

	public HotTopicDao(Context context) {
		super(context, "mmbb.db", null, 2);
	}

	public String getHotTopic() {
		String hotTopicJson = null;
		try {
			synchronized (lock) {
				SQLiteDatabase db = getReadableDatabase();
				if (db.isOpen()) {
					Cursor cursor = null;
					try {
						cursor = db.rawQuery("SELECT * FROM hot_topic", null);
						// Only the first row is read. saveHotTopic clears the table before
						// inserting, so the table normally holds at most one row.
						if (cursor.moveToFirst()) {
							String content = cursor.getString(cursor.getColumnIndex("hot_topic_content"));
							long createTime = cursor.getLong(cursor.getColumnIndex("hot_topic_create_time"));
							long overtime = cursor.getLong(cursor.getColumnIndex("hot_topic_overtime"));
							// only return content that has not expired yet
							if (System.currentTimeMillis() - createTime <= overtime) {
								// For example, with an overtime of 3 days, a read 2 days after
								// saving returns the JSON. A read 4 days after saving returns
								// null, and the expired row stays in the table.
								hotTopicJson = content;
							}
						}
					} catch (Exception exception) {
						LogUtil.error("HotTopicDAO", exception.toString());
					} finally {
						closeCursor(cursor);
						db.close();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("HotTopicDAO", e.toString());
		}
		return hotTopicJson;
	}

	public void saveHotTopic(String topicContent, long time, long overtime) {
		try {
			synchronized (lock) {
				SQLiteDatabase db = getWritableDatabase();
				if (db.isOpen()) {
					try {
						// A lifetime under 3 days is raised to 3 days, so an entry saved with a
						// one-hour overtime is still kept for 3 days.
						if (overtime < 3 * 24 * 60 * 60 * 1000) {
							overtime = 3 * 24 * 60 * 60 * 1000;
						}
						// The delete and the insert run as separate statements. If the insert
						// throws, the error is logged and the table is left empty.
						db.execSQL("DELETE FROM hot_topic");
						ContentValues cv = new ContentValues();
						cv.put("hot_topic_content", topicContent);
						cv.put("hot_topic_create_time", time);
						cv.put("hot_topic_overtime", overtime);
						db.insertOrThrow("hot_topic", "hot_topic_content", cv);
					} catch (Exception exception) {
						LogUtil.error("HotTopicDAO", exception.toString());
					} finally {
						db.close();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("HotTopicDAO", e.toString());
		}
	}
}
