/*
 * Robolectric tests that write to and read back from the browser database through WebUrlDao and
 * HistoryStore. Rows are also inserted or queried directly through SecureBrowserDatabase, so the
 * checks cover what lands in the tables as well as what the DAOs return. Each test starts by
 * dropping the shared database instance, and later calls rebuild it from this test's context.
 */
package app.antivirus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import app.browser.db.SecureBrowserDatabase;
import cachekey.MediaCacheKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;

/** The secure browser keeps bookmarks (web_url) and visited pages (browser_history) in secure_browser.db. */
@RunWith(ProgramRunner.class)
public class BrowserDataTest {
    /**
     * The Robolectric application, the same object for every DAO and database call in a test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // Drops the instance kept from an earlier test, so this test's getInstance calls do not
        // reuse it.
        SecureBrowserDatabase.instance = null;
    }

    /**
     * Inserts a bookmark row directly and returns the row id that SQLiteDatabase.insert gives, or
     * -1 if the insert fails; the last visit is set 5 after creation, so created 200 gives 205.
     */
    private static long bookmark(SQLiteDatabase db, String url, String title, long created, int visits) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("create_time_utc", created);
        values.put("last_visit_time_utc", created + 5);
        values.put("visit_count", visits);
        return db.insert("web_url", null, values);
    }

    @Test
    public void bookmarksComeBackNewestFirstWithTheirIcon() {
        WebUrlDao dao = new WebUrlDao(context, 1);
        SQLiteDatabase db = SecureBrowserDatabase.getInstance(context).getWritableDatabase();
        long older = bookmark(db, "https://old.example/", "Old", 100, 1);
        long newer = bookmark(db, "https://new.example/", "New", 200, 7);

        // getAll maps each row to a MediaCacheKey: size holds the row id, path the url, name the
        // title, flags the visit count, offset the creation time and timestamp the last visit, as
        // the checks below show.
        List<?> all = dao.getAll();
        assertEquals(2, all.size());
        // The bookmark inserted second, with the later creation time, comes back first.
        MediaCacheKey first = (MediaCacheKey) all.get(0);
        assertEquals(newer, first.size);
        assertEquals("https://new.example/", first.path);
        assertEquals("New", first.name);
        assertEquals(7, first.flags);
        assertEquals(200, first.offset);
        assertEquals(205, first.timestamp);
        assertEquals(older, ((MediaCacheKey) all.get(1)).size);
        assertEquals("Old", dao.getByUrl("https://old.example/").name);
        // An unknown url gives null, not an exception.
        assertNull(dao.getByUrl("https://none.example/"));

        // No icon is stored until setFavIcon is called, and storing one for a row leaves the other
        // row without one.
        assertNull(dao.getFavIcon(newer));
        dao.setFavIcon(newer, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(dao.getFavIcon(newer));
        assertNull(dao.getFavIcon(older));
    }

    @Test
    public void revisitUpdatesTheRowAndHostsCountTheirPages() throws Exception {
        HistoryStore history = new HistoryStore(context, 1);
        history.saveVisit(new URL("https://news.example/a"), "A");
        history.saveVisit(new URL("https://news.example/b"), "B");
        // Saving the same url again replaces that row's title instead of adding a row, so
        // news.example keeps two pages after three visits.
        history.saveVisit(new URL("https://news.example/a"), "A again");
        history.saveVisit(new URL("https://other.example/"), "Other");

        assertEquals(2, history.countByHost("news.example"));
        assertEquals(1, history.countByHost("other.example"));
        assertEquals(0, history.countByHost("none.example"));
        try (Cursor cursor = SecureBrowserDatabase.getInstance(context).getReadableDatabase()
                .query("browser_history", new String[]{"title"}, "url = ?", new String[]{"https://news.example/a"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("A again", cursor.getString(0));
        }
    }
}
