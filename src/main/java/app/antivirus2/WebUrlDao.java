/*
 * Reads and writes rows of the web_url table through the helper chosen in the constructor: whichDb
 * 1 selects the secure browser database, and any other value the antivirus database. Listing and
 * URL lookup read the same eight columns and map each row with fromCursor. The favicon blob is
 * kept out of those queries and is read and written by row id on its own.
 */
package app.antivirus2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import dao.BookmarkDatabase;

import cachekey.MediaCacheKey;

import app.browser.db.SecureBrowserDatabase;
import app.browser.util.BitmapUtils;


import java.util.ArrayList;

public final class WebUrlDao extends BookmarkDatabase {
   public WebUrlDao(Context context, int whichDb) {
      super(context, whichDb != 1 ? AntivirusDatabase.getInstance(context) : SecureBrowserDatabase.getInstance(context));
   }

   public final ArrayList getAll() {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      ArrayList result = new ArrayList();
      Cursor cursor = null;

      try {
         // The newest created rows come first, and an empty table gives an empty list.
         cursor = db.query("web_url", new String[]{"_id", "url", "title", "fav_icon_url", "screenshot_name", "create_time_utc", "visit_count", "last_visit_time_utc"}, (String) null, (String[]) null, (String) null, (String) null, "create_time_utc DESC");
         if (cursor != null && cursor.moveToFirst()) {
            do {
               MediaCacheKey item = fromCursor(cursor);
               result.add(item);
            } while (cursor.moveToNext());
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return result;
   }

   public final byte[] getFavIcon(long id) {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      byte[] icon = null;
      Cursor cursor = null;

      try {
         cursor = db.query("web_url", new String[]{"fav_icon"}, "_id=?", new String[]{String.valueOf(id)}, (String) null, (String) null, (String) null);
         if (cursor != null && cursor.moveToFirst()) {
            // Returns null when no row has this id, and getBlob also gives null for a row with no
            // stored icon.
            icon = cursor.getBlob(cursor.getColumnIndexOrThrow("fav_icon"));
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return icon;
   }

   public final MediaCacheKey getByUrl(String url) {
      if (url == null) {
         return null;
      } else {
         SQLiteDatabase db = this.dbHelper.getReadableDatabase();
         Cursor cursor = null;

         try {
            cursor = db.query("web_url", new String[]{"_id", "url", "title", "fav_icon_url", "screenshot_name", "create_time_utc", "visit_count", "last_visit_time_utc"}, "url = ?", new String[]{url}, (String) null, (String) null, (String) null);
            // Only the first matching row is returned, and the finally block still closes the
            // cursor.
            if (cursor != null && cursor.moveToFirst()) {
               return fromCursor(cursor);
            }
         } finally {
            if (cursor != null) {
               cursor.close();
            }

         }

         return null;
      }
   }

   public final void setFavIcon(long id, Bitmap favIcon) {
      ContentValues values = new ContentValues();
      // Stores the bytes from BitmapUtils.toPngBytes; an id with no row updates nothing.
      byte[] data = BitmapUtils.toPngBytes(favIcon);
      values.put("fav_icon", data);
      this.dbHelper.getWritableDatabase().update("web_url", values, "_id=?", new String[]{String.valueOf(id)});
   }

   /**
    * Needs all eight columns in the cursor, since getColumnIndexOrThrow throws for any missing
    * one. The mapping is _id to size, url to path, title to name, fav_icon_url to type,
    * create_time_utc to offset, visit_count to flags, last_visit_time_utc to timestamp, and
    * screenshot_name to url.
    */
   public static MediaCacheKey fromCursor(Cursor cursor) {
      MediaCacheKey item = new MediaCacheKey();
      item.size = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      item.path = cursor.getString(cursor.getColumnIndexOrThrow("url"));
      item.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
      item.type = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_url"));
      item.offset = cursor.getLong(cursor.getColumnIndexOrThrow("create_time_utc"));
      item.flags = cursor.getInt(cursor.getColumnIndexOrThrow("visit_count"));
      item.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("last_visit_time_utc"));
      item.url = cursor.getString(cursor.getColumnIndexOrThrow("screenshot_name"));
      return item;
   }
}
