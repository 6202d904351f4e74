/*
 * Creates the file_recycle_bin table with an index on uuid; onUpgrade does nothing, so raising the
 * version leaves the schema unchanged.
 */
package recyclebin;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class RecycleBinSchemaHelper extends DatabaseHelper.Table{

	@Override
	public final void onCreate(final SQLiteDatabase db){
		// IF NOT EXISTS lets onCreate run again without error; source_path and uuid are each
		// UNIQUE, so a second row repeating either value is refused.
		db.execSQL("CREATE TABLE IF NOT EXISTS `file_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, type INTEGER NOT NULL, deleted_time INTEGER NOT NULL )");
		db.execSQL("CREATE INDEX IF NOT EXISTS photoRecycleBinUUIDIndex ON file_recycle_bin (uuid);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase database, final int oldVersion){

	}
}
