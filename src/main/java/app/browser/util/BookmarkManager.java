/*
 * Keeps one process-wide manager that writes bookmark rows into the "web_url" table of a WebUrlDao
 * database and updates their last visit time. Callers get the manager through getInstance, which
 * builds the DAO and a PrefStore named "BookmarkFavColorCache" on the first call. insertBookmark
 * copies fields of a MediaCacheKey into the row's columns, and updateVisitTime changes one row
 * chosen by its _id.
 */
package app.browser.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.antivirus2.WebUrlDao;

import cachekey.MediaCacheKey;

import logging.Logger2;
import common.PrefStore;


public final class BookmarkManager {
    public static BookmarkManager instance;
    public WebUrlDao database;
    public Context context;
    public PrefStore cache;

    static {
        Logger2.tagOf("");
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the lock stops two threads from both building a manager. The context passed on
     * later calls is ignored.
     */
    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    BookmarkManager manager = new BookmarkManager();
                    // The application context is stored so the singleton does not keep an Activity
                    // alive.
                    manager.context = context.getApplicationContext();
                    manager.database = new WebUrlDao(context, 1);
                    manager.cache = new PrefStore("BookmarkFavColorCache");
                    // The instance is published only after all its fields are set, so a thread
                    // that sees it non-null never gets a half-built manager.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public void insertBookmark(MediaCacheKey imageHistory, byte[] pixels) {
        String url = imageHistory.path;
        // A row is inserted only if no row with this URL exists yet, so inserting the same path
        // twice leaves one row.
        if (database.getByUrl(url) != null) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("url", imageHistory.path);
        // A null or empty name is stored unchanged; any other name is stored trimmed, e.g. " News
        // " becomes "News".
        contentValues.put("title", TextUtils.isEmpty(imageHistory.name) ? imageHistory.name : imageHistory.name.trim());
        contentValues.put("fav_icon", pixels);
        contentValues.put("fav_icon_url", imageHistory.type);
        contentValues.put("screenshot_name", imageHistory.url);
        contentValues.put("create_time_utc", imageHistory.offset);
        contentValues.put("visit_count", imageHistory.flags);
        contentValues.put("last_visit_time_utc", imageHistory.timestamp);
        SQLiteDatabase sqLiteDatabase = database.dbHelper.getWritableDatabase();
        sqLiteDatabase.insert("web_url", null, contentValues);
    }

    public void updateVisitTime(long id, long visitUtcTime) {
        SQLiteDatabase sqLiteDatabase = database.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("last_visit_time_utc", visitUtcTime);
        // The id is passed as a bound argument for "_id=?". If no row has that id, nothing
        // changes.
        sqLiteDatabase.update("web_url", values, "_id=?", new String[]{String.valueOf(id)});
    }

}
