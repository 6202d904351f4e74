/*
 * Wraps a cursor over recycled-file rows and turns the row it currently points at into a
 * RecycledFile.
 */
package app.recycle.db;

import android.database.Cursor;

import ora.lib.whatsappcleaner.model.RecycledFile;

import database.CursorHolder;

public final class RecycledFileCursor extends CursorHolder {
    public final int sourcePathIndex;
    public final int uuidIndex;
    public final int deletedTimeIndex;
    public final int typeIndex;

    public RecycledFileCursor(Cursor cursor) {
        super(cursor);

        // Positions are looked up once by column name; getColumnIndex returns -1 for any column
        // the query did not select.
        sourcePathIndex = cursor.getColumnIndex("source_path");
        uuidIndex = cursor.getColumnIndex("uuid");
        deletedTimeIndex = cursor.getColumnIndex("deleted_time");
        typeIndex = cursor.getColumnIndex("type");
    }

    /**
     * Reads whichever row the cursor is on, so the caller must first move it to a valid row; the
     * id comes from the holder's getId and the other four values from the indexes found in the
     * constructor.
     */
    public final RecycledFile toRecycledFile() {
        long id = getId();
        String sourcePath = cursor.getString(sourcePathIndex);
        String uuid = cursor.getString(uuidIndex);
        long deletedTime = cursor.getLong(deletedTimeIndex);
        int type = cursor.getInt(typeIndex);

        return new RecycledFile(id, sourcePath, uuid, deletedTime, type);
    }
}
