/*
 * Drives the clipboard manager against clipboard_manager.db under Robolectric.
 * ClipboardMonitor.saveClip writes rows; ClipSetTask, DeleteClipTask and ClearAllTask each run
 * their background step directly on the test thread and return whether they changed anything.
 * storedTexts and idOf read the clip_content table through a fresh ClipContentManager, so they see
 * what the tasks committed.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.clipboard.db.ClipContentManager;
import app.clipboard.db.ClipDatabase;
import clipboard.monitor.ClipboardMonitor;
import clipboard.task.ClearAllTask;
import clipboard.task.ClipSetTask;
import clipboard.task.DeleteClipTask;
import ora.lib.clipboardmanager.model.ClipContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Copied texts are kept in clipboard_manager.db; the user can put one back, delete one or clear them all. */
@RunWith(ProgramRunner.class)
public class ClipboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStore() {
        // These tests store clips themselves: the monitor that the program's start set going stops
        // listening (copying while it listens is StartJobsTest's).
        ClipboardMonitor started = ClipboardMonitor.instance;
        // Expects the program's start to have created the monitor. Clearing both singletons
        // afterwards makes getInstance and the tasks build new ones for this test.
        started.clipboardManager.removePrimaryClipChangedListener(started.clipChangedListener);
        ClipboardMonitor.instance = null;
        ClipDatabase.instance = null;
    }

    /**
     * Sorted by _id ascending, which is the order the clips were saved.
     */
    private List<String> storedTexts() {
        List<String> texts = new ArrayList<>();
        try (Cursor cursor = new ClipContentManager(context).database.getReadableDatabase()
                .query("clip_content", new String[]{"text"}, null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(0));
            }
        }
        return texts;
    }

    private long idOf(String text) {
        try (Cursor cursor = new ClipContentManager(context).database.getReadableDatabase()
                .query("clip_content", new String[]{"_id"}, "text = ?", new String[]{text}, null, null, null)) {
            // moveToFirst's result is not checked, so a text that was never stored fails at
            // getLong.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void aClipIsStoredOnceInARow() {
        ClipboardMonitor.getInstance(context).saveClip("first copy");
        // The repeat right after the first save is not stored, while a different text is; the
        // result is two rows.
        ClipboardMonitor.getInstance(context).saveClip("first copy");
        ClipboardMonitor.getInstance(context).saveClip("second copy");
        assertEquals(List.of("first copy", "second copy"), storedTexts());
    }

    @Test
    public void storedClipsAreSetBackDeletedAndCleared() {
        ClipboardMonitor monitor = ClipboardMonitor.getInstance(context);
        monitor.saveClip("keep me");
        monitor.saveClip("paste me");
        monitor.saveClip("delete me");

        ClipContent paste = new ClipContent(idOf("paste me"), "paste me", 0);
        // Puts the stored text back on the system clipboard, which getPrimaryClipText then reads.
        assertTrue(new ClipSetTask(context).runInBackground(paste));
        assertEquals("paste me", monitor.getPrimaryClipText());

        ClipContent delete = new ClipContent(idOf("delete me"), "delete me", 0);
        assertTrue(new DeleteClipTask(context).runInBackground(delete));
        // Deleting the same id again returns false because the row is already gone.
        assertFalse(new DeleteClipTask(context).runInBackground(delete));
        assertEquals(List.of("keep me"), storedTexts());

        ClearAllTask clear = new ClearAllTask();
        // The task gets its monitor through a field, not a constructor.
        clear.manager = monitor;
        assertTrue(clear.runInBackground());
        assertTrue(storedTexts().isEmpty());
        // Clearing an already empty table reports false.
        assertFalse(clear.runInBackground());
    }
}
