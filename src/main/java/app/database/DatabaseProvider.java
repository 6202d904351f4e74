/*
 * Chooses which app database backs a BookmarkDatabase. The constructor passes an index to
 * getDatabase, which returns one shared DatabaseHelper per kind and creates the video-compression
 * and game assistant helpers on first request. Later calls with the same index reuse the stored
 * instance, so the file name and version given here only take effect the first time.
 */
package app.database;

import android.content.Context;

import dao.BookmarkDatabase;

import database.DatabaseHelper;

import telsara.TelsaRaDatabase;

import videocompress.VideoCompressedDatabase;

public final class DatabaseProvider extends BookmarkDatabase {

    /**
     * Index 1 selects the notification-clean database, 2 the video-compression database; any other
     * value, including 0 or a negative number, falls through to the game assistant database.
     */
    public DatabaseProvider(Context context, int id) {
        super(context, getDatabase(context, id));
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once an instance exists. The
     * second test inside the lock stops two threads that both saw null from each building a
     * helper.
     */
    private static DatabaseHelper getDatabase(
            final Context context, final int databaseIndex) {
        switch (databaseIndex) {
            case 1: {
                return TelsaRaDatabase.getInstance(context);
            }
            case 2: {
                if (VideoCompressedDatabase.instance == null) {
                    synchronized (VideoCompressedDatabase.class) {
                        if (VideoCompressedDatabase.instance == null) {
                            VideoCompressedDatabase.instance = new VideoCompressedDatabase(
                                    context, "video_compressed_record.db", 1);
                        }
                    }
                }
                return VideoCompressedDatabase.instance;
            }
            default: {
                if (SelmeMexDatabase.instance == null) {
                    synchronized (SelmeMexDatabase.class) {
                        if (SelmeMexDatabase.instance == null) {
                            SelmeMexDatabase.instance = new SelmeMexDatabase(
                                    context, "game_assistant.db", 1);
                        }
                    }
                }
                return SelmeMexDatabase.instance;
            }
        }
    }
}
