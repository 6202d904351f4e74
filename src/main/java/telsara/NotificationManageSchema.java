/*
 * Schema for notification_manage: one row per stored notification, with indexes on package and
 * notification id. onUpgrade does nothing, so a version change leaves the table as it is.
 */
package telsara;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class NotificationManageSchema extends DatabaseHelper.Table
{
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes a second run leave an existing table and its rows untouched. SQLite
		// gives the LONG type NUMERIC affinity, so whole-number times are kept as integers. The
		// column names are those NotificationInfoCursor looks up.
		db.execSQL(("CREATE TABLE IF NOT EXISTS `notification_manage` ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pkg TEXT NOT NULL, "
				+ "notification_id INTEGER NOT NULL DEFAULT 0, " + "des TEXT DEFAULT NULL, "
				+ "title TEXT DEFAULT NULL, " + "time LONG NOT NULL DEFAULT 0, "
				+ "have_bmp INTEGER NOT NULL DEFAULT 0, " + "bmp_w INTEGER NOT NULL DEFAULT 0, "
				+ "bmp_h INTEGER NOT NULL DEFAULT 0" + ")"));
		// The two indexes back lookups by package name and by notification id.
		db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoPackageNameIndex ON notification_manage (pkg);");
		db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoNotificationIdIndex ON notification_manage (notification_id);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
	}
}
