/*
 * Base holder for data-access objects: it keeps the application context, not the caller's own
 * context, together with the DatabaseHelper they query.
 */
package dao;

import android.content.Context;

import database.DatabaseHelper;

/** Base of the app's data-access objects: the context and the database helper they work on. */
public class BookmarkDatabase {

    public final Context context;
    public final DatabaseHelper dbHelper;

    public BookmarkDatabase(Context context, DatabaseHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }
}
