package storage;

import android.content.Context;

import database.DatabaseHelper;

/**
 * Access to antivirus.db for the antivirus DAOs. whichDb names the database the caller means; the
 * antivirus callers pass 0, antivirus.db.
 */
public final class AntivirusDatabase {
    public final Context context;
    public final int whichDb;
    public final DatabaseHelper helper;

    public AntivirusDatabase(Context context, int whichDb) {
        this.context = context.getApplicationContext();
        this.whichDb = whichDb;
        this.helper = app.antivirus2.AntivirusDatabase.getInstance(this.context);
    }
}
