/*
 * Opens the clipboard SQLite database through DatabaseHelper, registers clip_content as its only
 * table, and keeps a static instance that ClipContentManager fills on first use.
 */
package app.clipboard.db;

import android.content.Context;

import database.DatabaseHelper;

public final class ClipDatabase extends DatabaseHelper {

    public static ClipDatabase instance;

    public ClipDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void registerTables() {
        addTable(new ClipContentSchema());
    }

    @Override
    public final void registerExtras() {}
}
