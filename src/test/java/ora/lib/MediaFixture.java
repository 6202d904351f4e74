/*
 * Serves media-store queries in Robolectric tests from one in-memory SQLite table that install()
 * creates and add() fills, one row per file. The database sits in a static field, so the static
 * helpers and the provider instance Robolectric builds share the same rows. install() must run
 * before add() or any resolver call, and each further call starts from an empty table.
 */
package ora.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store for tests: a provider on the "media" authority whose files table lists
 * the files a test adds, as the system's scanner would; images and videos are its rows of media
 * type 1 and 3.
 */
public class MediaFixture extends ContentProvider {
    private static SQLiteDatabase db;

    public static void install() {
        // create(null) opens a database held only in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                + " bucket_display_name TEXT, orientation INTEGER DEFAULT 0)");
        Robolectric.setupContentProvider(MediaFixture.class, MediaStore.AUTHORITY);
    }

    /** Lists {@code file}, a picture or video of the given size and length (ms), or another file. */
    public static void add(File file, int width, int height, long durationMs) {
        // The kind comes from the lower-cased name's ending alone: "Clip.MP4" gives video/mp4 and
        // media_type 3, "a.png" image/png and 1, "a.jpg" image/jpeg and 1, and any other name a
        // null mime type and 0, which neither the images nor the video filter selects. file needs
        // a parent directory, whose name fills bucket_display_name.
        String name = file.getName().toLowerCase();
        boolean image = name.endsWith(".jpg") || name.endsWith(".png");
        boolean video = name.endsWith(".mp4");
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_size", file.length());
        row.put("_display_name", file.getName());
        row.put("title", file.getName());
        row.put("mime_type", image ? "image/" + (name.endsWith(".png") ? "png" : "jpeg") : video ? "video/mp4" : null);
        row.put("media_type", image ? 1 : video ? 3 : 0);
        // date_added and date_modified hold whole seconds, datetaken milliseconds: a lastModified
        // of 5_999 stores 5, 5 and 5_999.
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("width", width);
        row.put("height", height);
        row.put("duration", durationMs);
        row.put("bucket_display_name", file.getParentFile().getName());
        db.insert("files", null, row);
    }

    private static String where(Uri uri, String selection) {
        // A path with /images/media keeps media_type 1, /video/media media_type 3, /thumbnails the
        // constant 0, which SQLite reads as false so nothing matches, and any other path 1, which
        // matches every row. A numeric last segment adds an _id test, so .../images/media/7 gives
        // "media_type = 1 AND _id = 7"; the caller's selection is put in parentheses, which keeps
        // an OR inside it under the type filter.
        String path = uri.getPath();
        String type = path.contains("/images/media") ? "media_type = 1" : path.contains("/video/media") ? "media_type = 3"
                : path.contains("/thumbnails") ? "0" : "1";
        if (uri.getLastPathSegment().matches("\\d+")) {
            type += " AND _id = " + uri.getLastPathSegment();
        }
        return selection == null ? type : type + " AND (" + selection + ")";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI's type is ignored; the new row id is appended to it, so an id of 4 comes back as
        // the URI plus /4.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
