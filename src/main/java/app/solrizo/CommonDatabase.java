package app.solrizo;

import android.content.Context;

import dbhelper.DatabaseHelper;

public final class CommonDatabase extends DatabaseHelper {

    public static CommonDatabase instance;

    public CommonDatabase(Context context, String databaseName, int version) {
        super(context, databaseName, version);
    }

    @Override
    public final void registerExtraCallbacks() { }

    @Override
    public final void registerCallbacks() {
        // The table and its index are created here, so a fresh database file gets both on first
        // open.
        addCallback(new CreateTablesCallback());
    }
}
