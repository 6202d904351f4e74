/*
 * Game assistant database helper; its one registered table comes from DatabaseCallback, and it
 * adds no extras.
 */
package app.database;

import android.content.Context;

import database.DatabaseHelper;

public final class SelmeMexDatabase extends DatabaseHelper {

    /**
     * Shared instance, written only under DatabaseProvider's lock; volatile so other threads see
     * it once it is set.
     */
    public static volatile SelmeMexDatabase instance;

    public SelmeMexDatabase(
            final Context context,
            final String name,
            final int version) {
        super(context, name, version);
    }

    @Override
    public final void registerTables() {
        addTable(new DatabaseCallback());
    }

    @Override
    public final void registerExtras() {}
}
