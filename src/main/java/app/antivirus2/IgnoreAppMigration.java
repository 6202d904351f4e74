/*
 * Creates the table of ignored apps, where the UNIQUE package_name allows each package at most one
 * row; upgrades change nothing.
 */
package app.antivirus2;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class IgnoreAppMigration extends DatabaseHelper.Table {
   @Override
   public final void onUpgrade(SQLiteDatabase sqdb, int ver) {
   }

   @Override
   public final void onCreate(SQLiteDatabase sqdb) {
      sqdb.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_ignore_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, package_name TEXT NOT NULL UNIQUE);");
   }
}
