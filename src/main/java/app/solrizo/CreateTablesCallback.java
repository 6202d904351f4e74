/*
 * Creates the package_to_name table mapping each package name to an app name, plus an index on
 * package_name; upgrades leave the schema unchanged.
 */
package app.solrizo;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class CreateTablesCallback extends DatabaseHelper.Table {

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again without error; UNIQUE on package_name makes a second
        // insert for the same package fail instead of adding a row.
        String createPackageToNameTable = "CREATE TABLE IF NOT EXISTS `package_to_name` "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT NOT NULl,package_name TEXT NOT NULL UNIQUE )";
        db.execSQL(createPackageToNameTable);
        db.execSQL("CREATE INDEX IF NOT EXISTS packageToNamePackageNameIndex ON package_to_name (package_name);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Do nothing
    }
}
