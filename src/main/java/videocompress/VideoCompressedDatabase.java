package videocompress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * Process-wide helper for the records of compressed videos (one row per compressed file: where
 * it and its original are, their sizes, and when it was made), created and cached by
 * app.database.DatabaseProvider through the volatile instance field.
 */
public final class VideoCompressedDatabase extends DatabaseHelper {

    public static volatile VideoCompressedDatabase instance;

    public VideoCompressedDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void registerTables() {
        addTable(new RecordTable());
    }

    @Override
    public final void registerExtras() {
    }

    /** The video_compressed_record table; the database stays at version 1, so upgrades change nothing. */
    public static final class RecordTable extends DatabaseHelper.Table {
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `video_compressed_record` "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "compressed_path TEXT NOT NULL, "
                    + "compressed_size INTEGER NOT NULL, "
                    + "original_path TEXT NOT NULL, "
                    + "original_size INTEGER NOT NULL, "
                    + "record_timestamp INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
