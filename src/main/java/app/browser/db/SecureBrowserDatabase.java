/*
 * Database helper for secure_browser.db at version 1, registering the web_url and browser_history
 * tables and no extras.
 */
package app.browser.db;

import android.content.Context;

import database.DatabaseHelper;

public final class SecureBrowserDatabase extends DatabaseHelper {
    public static SecureBrowserDatabase instance;

    @Override
    public final void registerTables() {
        addTable(new WebUrlTableCallback());
        addTable(new BrowserHistoryTableCallback());
    }

    @Override
    public final void registerExtras() {
    }

    public SecureBrowserDatabase(Context mDb, String name, int version) {
        super(mDb, name, version);
    }

    /**
     * Creates the shared instance on first use with double-checked locking; name and version are
     * fixed, and only the context from the first call is used.
     */
    public static SecureBrowserDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureBrowserDatabase.class) {
                if (instance == null) {
                    instance = new SecureBrowserDatabase(context, "secure_browser.db", 1);
                }
            }
        }
        return instance;
    }
}
