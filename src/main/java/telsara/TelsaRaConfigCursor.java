package telsara;

import android.database.Cursor;

import database.CursorHolder;

import app.model3.AppEntry;

public final class TelsaRaConfigCursor extends CursorHolder<AppEntry> {
	public final int packageNameIndex;
	public final int interceptTypeIndex;

	/**
	 * Indexes are resolved once and are -1 if the query lacks either column.
	 */
	public TelsaRaConfigCursor(Cursor cursor) {
		super(cursor);
		packageNameIndex = cursor.getColumnIndex("package_name");
		interceptTypeIndex = cursor.getColumnIndex("intercept_type");
	}
}
