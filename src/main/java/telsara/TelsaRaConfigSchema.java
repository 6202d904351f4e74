/*
 * Schema for notification_clean_config: one row per package, with an intercept type that defaults
 * to 0. onUpgrade does nothing.
 */
package telsara;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class TelsaRaConfigSchema extends DatabaseHelper.Table {
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(("CREATE TABLE IF NOT EXISTS `notification_clean_config` ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "package_name TEXT NOT NULL UNIQUE, " + "intercept_type INTEGER NOT NULL DEFAULT 0" + ")"));
		db.execSQL("CREATE INDEX IF NOT EXISTS telsaRaAppsConfigPackageNameIndex ON notification_clean_config (package_name);");
	}
}
