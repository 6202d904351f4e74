/*
 * Hands the inherited DAO base the shared app.antivirus2.AntivirusDatabase instance for the
 * context and keeps whichDb as passed.
 */
package storage;

import android.content.Context;

import dao.BookmarkDatabase;

/**
 * A DAO base over antivirus.db. whichDb names the database the caller means; the antivirus callers
 * pass 0, antivirus.db.
 */
public final class AntivirusDatabase extends BookmarkDatabase {
    public final int whichDb;

    public AntivirusDatabase(Context context, int whichDb) {
        super(context, app.antivirus2.AntivirusDatabase.getInstance(context));
        this.whichDb = whichDb;
    }
}
