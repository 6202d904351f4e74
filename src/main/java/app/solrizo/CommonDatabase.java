/*
 * SQLite helper for the shared common database, registering one table definition and no extras.
 */
package app.solrizo;

import android.content.Context;

import database.DatabaseHelper;

public final class CommonDatabase extends DatabaseHelper {

    /**
     * Shared instance, created lazily by PackageNameDao.
     */
    public static CommonDatabase instance;

    public CommonDatabase(Context context, String databaseName, int version) {
        super(context, databaseName, version);
    }

    @Override
    public final void registerExtras() { }

    @Override
    public final void registerTables() {
        addTable(new CreateTablesCallback());
    }
}
