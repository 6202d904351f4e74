/*
 * Defines the single table of the game assistant database, which SelmeMexDatabase registers; the
 * table is created only when missing, and an upgrade changes nothing.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import database.DatabaseHelper;

public final class DatabaseCallback extends DatabaseHelper.Table {

    @Override
    public void onCreate(@NonNull final SQLiteDatabase database) {
        // IF NOT EXISTS lets this run on an existing file without failing. Every column except the
        // autoincrement key is NOT NULL, so inserts must supply timestamp, package_name,
        // activity_name and is_new.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `game_assistant_app` " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "timestamp INTEGER NOT NULL, " +
                        "package_name TEXT NOT NULL, " +
                        "activity_name TEXT NOT NULL," +
                        "is_new INTEGER NOT NULL)");
    }

    /**
     * Left empty, so raising the version leaves the schema as it is.
     */
    @Override
    public void onUpgrade(
            final @NonNull SQLiteDatabase database, final int oldVersion) {}
}
