/*
 * Wraps a cursor that may be null: when it is, the movement methods return false and close does
 * nothing. getId reads the _id column found when the holder was built.
 */
package database;

import android.database.Cursor;

import java.io.Closeable;

/**
 * A query's cursor with the index of its "_id" column; subclasses add the indexes of their own
 * columns and read rows of type T.
 */
public class CursorHolder<T> implements Closeable {

    public final Cursor cursor;
    public final int idColumn;

    public CursorHolder(Cursor cursor) {
        this.cursor = cursor;
        // The index is -1 when there is no cursor or no _id column, and getId then fails, so getId
        // only works on cursors that select _id.
        this.idColumn = cursor == null ? -1 : cursor.getColumnIndex("_id");
    }

    public long getId() {
        return cursor.getLong(idColumn);
    }

    public boolean moveToFirst() {
        return cursor != null && cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    public boolean moveToPosition(int position) {
        return cursor != null && cursor.moveToPosition(position);
    }

    @Override
    public void close() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
