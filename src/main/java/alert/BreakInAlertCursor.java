/*
 * Wraps a Cursor over break_in_alert and resolves each column index once in the constructor, so
 * row reads skip name lookups. Callers position the cursor with moveToPosition and then read with
 * the cached indexes.
 */
package alert;

import android.database.Cursor;

/**
 * Reads break_in_alert rows; the column indexes are looked up once. A null cursor stands for "no
 * alerts loaded yet" (every index is then -1).
 */
public final class BreakInAlertCursor {
    public final Cursor cursor;
    public final int idColumn;
    public final int eventTimeColumn;
    public final int photoPathColumn;
    public final int lockTypeColumn;
    public final int lockValueColumn;
    public final int packageNameColumn;

    public BreakInAlertCursor(Cursor cursor) {
        this.cursor = cursor;
        this.idColumn = columnOf(cursor, BreakInAlertContract.COLUMN_ID);
        this.eventTimeColumn = columnOf(cursor, BreakInAlertContract.COLUMN_EVENT_TIME);
        this.photoPathColumn = columnOf(cursor, BreakInAlertContract.COLUMN_PHOTO_PATH);
        this.lockTypeColumn = columnOf(cursor, BreakInAlertContract.COLUMN_LOCK_TYPE);
        this.lockValueColumn = columnOf(cursor, BreakInAlertContract.COLUMN_LOCK_VALUE);
        this.packageNameColumn = columnOf(cursor, BreakInAlertContract.COLUMN_PACKAGE_NAME);
    }

    private static int columnOf(Cursor cursor, String name) {
        // getColumnIndex also gives -1 for a column the query did not select, the same value used
        // for a null cursor.
        return cursor == null ? -1 : cursor.getColumnIndex(name);
    }

    public final boolean moveToPosition(int position) {
        // Returns false for a null cursor, so an unloaded list behaves as empty.
        return cursor != null && cursor.moveToPosition(position);
    }

    public final long getAlertId() {
        // Unlike moveToPosition, this does no null check. Call it only after moveToPosition has
        // returned true.
        return cursor.getLong(idColumn);
    }

    public final void close() {
        // Calling close on a null or already closed cursor does nothing.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
