/*
 * Reads stored notifications through the shared TelsaRaDatabase helper.
 */
package telsara;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import logging.Logger2;

import dao.BookmarkDatabase;


public final class NotificationManageDao extends BookmarkDatabase {
	public static final Logger2 LOG = Logger2.forClass(NotificationManageDao.class);

	public NotificationManageDao(Context context) {
		// Every instance shares the one helper from getInstance.
		super(context, TelsaRaDatabase.getInstance(context));
	}

	// Newest first, at most 500 rows.
	public final Cursor queryNotifications() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Null column and filter arguments mean all columns of all rows; the caller owns the
		// returned cursor and must close it.
		return db.query("notification_manage", null, null, null, null, null, "time DESC", "500");
	}

}
