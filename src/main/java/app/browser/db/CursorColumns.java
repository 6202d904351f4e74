/*
 * Holds a cursor of browser history rows plus the column positions for url, host, title and last
 * visit time.
 */
package app.browser.db;

import android.database.Cursor;

import browsermodel.BrowserHistoryItem;

import database.CursorHolder;

public final class CursorColumns extends CursorHolder<BrowserHistoryItem> {
    /**
     * These indexes start at 0 because the constructor never looks them up, so they must be
     * assigned before any column is read.
     */
    public int urlIndex;
    public int hostIndex;
    public int titleIndex;
    public int lastVisitTimeIndex;

    public CursorColumns(Cursor cursor) {
        super(cursor);
    }
}
