/*
 * Reads and writes locked_app through the supplied DatabaseHelper. queryAll supplies the rows for
 * getLockedPackageNames, insertAll adds new packages in one transaction, and delete,
 * setDisguiseLock and update change rows matched by package name.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.packageinfo.AppLabel;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Rows of locked_app: one per locked package, with whether it is locked behind the disguise
 * (fake crash) screen.
 */
public final class LockedAppDao {
    public final Context context;
    public final DatabaseHelper dbHelper;

    public LockedAppDao(Context context, DatabaseHelper dbHelper) {
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }

    /**
     * All rows, newest lock first; the caller closes the cursor.
     */
    public final Cursor queryAll() {
        // Returns only _id, package_name and disguise_lock; lock_time orders the rows but is not
        // itself selected.
        return dbHelper.getReadableDatabase().query("locked_app", new String[]{"_id", "package_name", "disguise_lock"},
                null, null, null, null, "lock_time DESC");
    }

    public final ArrayList<String> getLockedPackageNames() {
        ArrayList<String> result = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = queryAll()) {
            // The column index is looked up once, outside the loop; the column is always present
            // because queryAll selects it.
            int index = cursor.getColumnIndex("package_name");
            while (cursor.moveToNext()) {
                result.add(cursor.getString(index));
            }
        }
        return result;
    }

    /**
     * Adds the packages that are not locked yet; returns how many rows were added.
     */
    public final int insertAll(Collection<String> packageNames) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int added = 0;
        // Every package in one call gets the same lock_time, so time does not decide the order
        // among them in queryAll.
        long now = System.currentTimeMillis();
        // A single transaction makes the batch all-or-nothing and saves a separate commit for each
        // row.
        db.beginTransaction();
        try {
            for (String packageName : packageNames) {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                values.put("disguise_lock", 0);
                values.put("lock_time", now);
                // CONFLICT_IGNORE returns -1 for a package already in the table, so that package
                // is skipped instead of failing the batch. For example, inserting a and b when a
                // is already locked returns 1.
                if (db.insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    added++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    public final int delete(String packageName) {
        // Returns the number of rows deleted, which is 0 when the package was not locked.
        return dbHelper.getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{packageName});
    }

    public final int setDisguiseLock(String packageName, boolean disguiseLock) {
        ContentValues values = new ContentValues();
        values.put("disguise_lock", disguiseLock ? 1 : 0);
        return dbHelper.getWritableDatabase().update("locked_app", values, "package_name = ?", new String[]{packageName});
    }

    /**
     * Stores the disguise flag an AppLabel carries (its boolean) for its package; returns the
     * number of rows changed.
     */
    public final int update(AppLabel label) {
        return setDisguiseLock(label.packageName, label.systemApp);
    }
}
