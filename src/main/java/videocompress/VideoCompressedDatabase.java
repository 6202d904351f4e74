/*
 * RecordTable is the only table; registerExtras adds nothing, and onUpgrade leaves the table as it
 * is.
 */
package videocompress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * "video_compressed_record.db": one row for each video the compressor wrote, with the original
 * and the compressed file's path and size. Created and cached by app.database.DatabaseProvider.
 */
public final class VideoCompressedDatabase extends DatabaseHelper {

    public static volatile VideoCompressedDatabase instance;

    public VideoCompressedDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void registerTables() {
        addTable(new RecordTable());
    }

    @Override
    public void registerExtras() {
    }

    /** The columns the compressor writes when a compressed file is kept. */
    public static final class RecordTable extends DatabaseHelper.Table {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS lets this run on a database that already has the table. AUTOINCREMENT
            // keeps the ids of deleted rows from being reused. Both paths are required; the sizes
            // and the timestamp fall back to 0 when an insert leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS `video_compressed_record` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "original_path TEXT NOT NULL, "
                    + "original_size INTEGER NOT NULL DEFAULT 0, "
                    + "compressed_path TEXT NOT NULL, "
                    + "compressed_size INTEGER NOT NULL DEFAULT 0, "
                    + "record_timestamp INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
