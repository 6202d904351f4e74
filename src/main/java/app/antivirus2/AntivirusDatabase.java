/*
 * Lazily creates one shared helper for the database file antivirus.db at version 2, whose schema
 * comes from the two table classes registered in order.
 */
package app.antivirus2;

import android.content.Context;

import database.DatabaseHelper;

public final class AntivirusDatabase extends DatabaseHelper {
   public static AntivirusDatabase INSTANCE;

   public AntivirusDatabase(Context context, String dbname, int toVersion) {
      super(context, dbname, toVersion);
   }

   @Override
   public final void registerTables() {
      this.addTable(new IgnoreAppMigration());
      this.addTable(new PatternMigration());
   }

   @Override
   public final void registerExtras() {

   }

   /**
    * Later calls return the stored instance and ignore the Context they pass.
    */
   public static AntivirusDatabase getInstance(Context context) {
      if (INSTANCE == null) {
         synchronized (AntivirusDatabase.class){
            if (INSTANCE == null) {
               INSTANCE = new AntivirusDatabase(context, "antivirus.db", 2);
            }
         }
      }

      return INSTANCE;
   }
}
