/*
 * Creates the pattern table both on a fresh install and on an upgrade from a version below 2, with
 * the same schema in each path.
 */
package app.antivirus2;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class PatternMigration extends DatabaseHelper.Table {
   @Override
   public final void onUpgrade(SQLiteDatabase sqdb, int ver) {
      if (ver < 2) {
         // IF NOT EXISTS makes a repeated run harmless.
         sqdb.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
      }

   }

   @Override
   public final void onCreate(SQLiteDatabase sqdb) {
      sqdb.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
   }
}
