/*
 * Builds a clipboard state snapshot for the presenter's view by reading every stored clip, newest
 * first, and comparing the newest one with the text now on the system clipboard. It is an RxJava
 * Function whose input is ignored, and the ClipboardState it returns is what
 * ClipboardResultConsumer later passes to the view. The newest stored clip becomes the current
 * entry only when it equals the live clipboard text. Otherwise the live text becomes a new entry
 * and the newest stored clip joins the history list.
 */
package app.clipboard.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import io.reactivex.rxjava3.functions.Function;
import app.clipboard.db.ClipContentCursor;
import app.clipboard.db.ClipContentManager;

import clipboard2.ClipboardState;
import clipboard.monitor.ClipboardMonitor;


import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class ClipboardContentLoader implements Function {
    public final ClipboardManagerPresenter presenter;

    public ClipboardContentLoader(ClipboardManagerPresenter clipboardManagerPresenter) {
        this.presenter = clipboardManagerPresenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ClipboardMonitor monitor = presenter.clipboardHelper;
        ClipboardState state = new ClipboardState();
        Context context = monitor.context;
        // Queries every column of every row in clip_content, sorted by timestamp descending, so
        // the first row is the most recent clip.
        Cursor cursor = new ClipContentManager(context).dbHelper.getReadableDatabase()
                .query("clip_content", null, null, null, null, null, "timestamp DESC");
        ClipContentCursor contentCursor = new ClipContentCursor(cursor);
        // Column indexes are looked up once and stored on the wrapper, so each row read below
        // reuses them instead of searching by name again.
        contentCursor.timestampIndex = cursor.getColumnIndex("timestamp");
        contentCursor.textIndex = cursor.getColumnIndex("text");
        try {
            if (contentCursor.moveToFirst()) {
                long id = contentCursor.getId();
                int timestampIndex = contentCursor.timestampIndex;
                Cursor rowCursor = contentCursor.cursor;
                long timestamp = rowCursor.getLong(timestampIndex);
                String text = rowCursor.getString(contentCursor.textIndex);
                ClipContent latest = new ClipContent(id, text, timestamp);
                String clipboardText;
                // the newest stored clip is current only if it still matches the clipboard
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(clipboardText = monitor.getPrimaryClipText()) && clipboardText.equals(text)) {
                    state.title = text;
                    state.content = latest;
                } else {
                    // Otherwise, whatever text the clipboard returns becomes the current entry,
                    // stamped with the present time, and the newest stored clip moves into the
                    // history list so that no stored row is lost.
                    String currentText = state.title = monitor.getPrimaryClipText();
                    long currentTimeMillis = System.currentTimeMillis();
                    state.content = new ClipContent(currentTimeMillis, currentText);
                    state.items.add(latest);
                }
                // The remaining rows are appended in query order, so items stays newest first.
                // When the table is empty, moveToFirst fails, no item is added and state keeps its
                // defaults.
                while (contentCursor.moveToNext()) {
                    long nextId = contentCursor.getId();
                    int nextTimestampIndex = contentCursor.timestampIndex;
                    Cursor nextCursor = contentCursor.cursor;
                    long nextTimestamp = nextCursor.getLong(nextTimestampIndex);
                    String nextText = nextCursor.getString(contentCursor.textIndex);
                    ClipContent content = new ClipContent(nextId, nextText, nextTimestamp);
                    state.items.add(content);
                }
            }
        } catch (Throwable e) {
            try {
                contentCursor.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        // On the normal path the cursor is closed here, after all rows have been copied into
        // ClipContent objects.
        contentCursor.close();
        return state;
    }
}
