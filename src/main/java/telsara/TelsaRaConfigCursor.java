/*
 * Holds a cursor over notification_clean_config and caches the indexes of its package_name and
 * intercept_type columns, each -1 if absent.
 */
package telsara;

import android.database.Cursor;

import database.CursorHolder;

import app.NotificationApp;

public final class TelsaRaConfigCursor extends CursorHolder<NotificationApp> {
	public final int packageNameIndex;
	public final int interceptTypeIndex;

	public TelsaRaConfigCursor(Cursor cursor) {
		super(cursor);
		packageNameIndex = cursor.getColumnIndex("package_name");
		interceptTypeIndex = cursor.getColumnIndex("intercept_type");
	}
}
