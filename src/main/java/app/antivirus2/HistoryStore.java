/*
 * Keeps a browser history table keyed by URL. Saving a visit updates the title and visit time of
 * an existing row, or inserts a new row that also holds the URL's host. The stored rows can be
 * searched by text or counted per host. The constructor chooses the backing helper that every
 * method uses: whichDb 1 selects the secure browser database, and any other value the antivirus
 * database.
 */
package app.antivirus2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dao.BookmarkDatabase;

import app.browser.db.CursorColumns;
import app.browser.db.SecureBrowserDatabase;


import java.net.URL;

public final class HistoryStore extends BookmarkDatabase {
   public HistoryStore(Context context, int whichDb) {
      super(context, whichDb != 1 ? AntivirusDatabase.getInstance(context) : SecureBrowserDatabase.getInstance(context));
   }

   public final void saveVisit(URL url, String title) {
      String sqdb = url.toString();
      SQLiteOpenHelper helper = this.dbHelper;
      // A read-only handle is enough for the existence check; a writable one is fetched only for
      // the write below.
      SQLiteDatabase db = helper.getReadableDatabase();
      Cursor cursor = null;

      int exists;
      try {
         cursor = db.query("browser_history", new String[]{"_id"}, "url = ?", new String[]{sqdb}, (String) null, (String) null, (String) null);
         int count = cursor.getCount();
         if (count > 0) {
            exists = 1;
         } else {
            exists = 0;
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      // An existing row keeps its url and host, and only its title and last visit time, in
      // milliseconds since the epoch, change.
      if (exists != 0) {
         db = helper.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("title", title);
         values.put("last_visit_time_utc", Long.valueOf(System.currentTimeMillis()));
         String[] args = new String[]{url.toString()};
         db.update("browser_history", values, "url = ?", args);
      } else {
         ContentValues values = new ContentValues();
         values.put("url", url.toString());
         values.put("host", url.getHost());
         values.put("title", title);
         values.put("last_visit_time_utc", Long.valueOf(System.currentTimeMillis()));
         db = helper.getWritableDatabase();
         db.insert("browser_history", (String) null, values);
      }
   }

   /**
    * The visited pages whose address or title holds the text, the latest visit first (all of them
    * for empty text).
    */
   public final CursorColumns searchHistory(String text) {
      // Null text becomes empty, giving the pattern %% that matches every non-null url; a % or _
      // typed in the text still acts as a LIKE wildcard.
      String like = "%" + (text == null ? "" : text) + "%";
      Cursor cursor = this.dbHelper.getReadableDatabase().query("browser_history", null, "url LIKE ? OR title LIKE ?", new String[]{like, like}, null, null, "last_visit_time_utc DESC");
      // The cursor is not closed here and stays open inside the returned object; getColumnIndex
      // gives -1 for any absent column.
      CursorColumns columns = new CursorColumns(cursor);
      columns.urlIndex = cursor.getColumnIndex("url");
      columns.hostIndex = cursor.getColumnIndex("host");
      columns.titleIndex = cursor.getColumnIndex("title");
      columns.lastVisitTimeIndex = cursor.getColumnIndex("last_visit_time_utc");
      return columns;
   }

   public final int countByHost(String host) {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      int count = 0;
      Cursor cursor = null;

      try {
         cursor = db.query("browser_history", new String[]{"COUNT(*) AS host_count"}, "host = ?", new String[]{host}, (String) null, (String) null, (String) null);
         // COUNT(*) yields one row even when nothing matches, so a host absent from the table
         // gives 0.
         if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("host_count");
            count = cursor.getInt(index);
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return count;
   }
}
