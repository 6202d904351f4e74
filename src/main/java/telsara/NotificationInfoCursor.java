/*
 * Maps rows of the notification_manage table to JunkNotification objects. The constructor looks up
 * every column index once; readNotificationInfo then reads the row the cursor is on, so the caller
 * moves the cursor first.
 */
package telsara;

import android.database.Cursor;

import database.CursorHolder;

import model.JunkNotification;

public final class NotificationInfoCursor extends CursorHolder<JunkNotification> {
	public final int pkgIndex;
	public final int titleIndex;
	public final int desIndex;
	public final int notificationIdIndex;
	public final int haveBmpIndex;
	public final int bmpHeightIndex;
	public final int bmpWidthIndex;
	public final int timeIndex;

	public NotificationInfoCursor(Cursor c) {
		super(c);
		// getColumnIndex gives -1 for a column the query did not select, so the cursor should hold
		// all these columns, as a query with null columns does.
		pkgIndex = c.getColumnIndex("pkg");
		titleIndex = c.getColumnIndex("title");
		desIndex = c.getColumnIndex("des");
		notificationIdIndex = c.getColumnIndex("notification_id");
		haveBmpIndex = c.getColumnIndex("have_bmp");
		bmpHeightIndex = c.getColumnIndex("bmp_h");
		bmpWidthIndex = c.getColumnIndex("bmp_w");
		timeIndex = c.getColumnIndex("time");
	}

	/**
	 * Reads only the current row and never moves the cursor.
	 */
	public final JunkNotification readNotificationInfo() {
		final String pkg = cursor.getString(pkgIndex);
		// The package name goes to the constructor; the other columns are set as fields after it.
		JunkNotification junkNotification = new JunkNotification(pkg);
		junkNotification.notificationId = cursor.getInt(notificationIdIndex);
		junkNotification.description = cursor.getString(desIndex);
		junkNotification.title = cursor.getString(titleIndex);
		junkNotification.time = cursor.getLong(timeIndex);
		// have_bmp is copied as an int, not turned into a boolean.
		junkNotification.haveBitmap = cursor.getInt(haveBmpIndex);
		junkNotification.bitmapWidth = cursor.getInt(bmpWidthIndex);
		junkNotification.bitmapHeight = cursor.getInt(bmpHeightIndex);
		return junkNotification;
	}
}
