/*
 * Defines the photo_recycle_bin schema: an auto-increment id, a unique non-null source path and
 * uuid, a required deletion time, and an index on uuid.
 */
package photo.recyclebin;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class RecycleBinSchemaCallback extends DatabaseHelper.Table
{
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets these statements run against a database that already has the table
        // and index without error.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `photo_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL )");
        sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS photoRecycleBinUUIDIndex ON photo_recycle_bin (uuid);");
    }
    
    /**
     * No upgrade steps exist, so a version bump leaves the table as it is.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n) {
    }
}
