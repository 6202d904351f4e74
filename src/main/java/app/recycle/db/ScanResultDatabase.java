/*
 * Database helper that registers only the scan_result table and no extras.
 */
package app.recycle.db;

import android.content.Context;

import database.DatabaseHelper;

public final class ScanResultDatabase extends DatabaseHelper {
    public static ScanResultDatabase instance;

    @Override
    public final void registerTables() {
        addTable(new ScanResultTableCallback());
    }

    /**
     * Name and version are passed straight through, unlike the browser database, whose factory
     * fixes them.
     */
    public ScanResultDatabase(Context mDb, String name, int version) {
        super(mDb, name, version);
    }

    @Override
    public final void registerExtras() {
    }
}
