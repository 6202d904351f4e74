/*
 * Wraps a query Cursor over clip_content rows as a CursorHolder of ClipContent, and adds two
 * public int column index fields that start at zero.
 */
package app.clipboard.db;

import android.database.Cursor;

import database.CursorHolder;

import ora.lib.clipboardmanager.model.ClipContent;

/**
 * The query result of table `clip_content`
 */
public final class ClipContentCursor extends CursorHolder<ClipContent> {

    public int timestampIndex;
    public int textIndex;

    public ClipContentCursor(Cursor cursor) {
        super(cursor);
    }
}
