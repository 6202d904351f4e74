/*
 * Singleton around the system ClipboardManager. getInstance builds the one instance from the
 * application context, and startMonitoring registers clipChangedListener. On each clip change, the
 * listener reads the primary clip text and, when it is not empty, calls saveClip on a new thread.
 * saveClip compares the text with the newest row of clip_content and otherwise inserts a
 * timestamped, unviewed row. After a successful insert, it posts ClipChangedEvent on the EventBus.
 * isClipboardEnabled reads its setting through whichever instance exists.
 */
package clipboard.monitor;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.clipboard.db.ClipContentManager;
import clipevent.ClipChangedEvent;
import logging.Logger2;

/**
 * Process-wide access to the system clipboard. While monitoring, each new primary clip with text
 * is stored in the clip_content table, unless it equals the newest stored clip.
 */
public final class ClipboardMonitor {
    public static final Logger2 logger = Logger2.forClass(ClipboardMonitor.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile ClipboardMonitor instance;

    public final Context context;
    public final ClipboardManager clipboardManager;
    /**
     * Guards startMonitoring so the listener is added only once.
     */
    public boolean isMonitoring;
    public final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // The text is read here, on the listener's thread, and the copy is what the new thread
            // stores.
            final String text = getPrimaryClipText();
            // Null or empty text, or a clip with no items, stores nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The listener runs on the main thread; the row is written off it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveClip(text);
                }
            }).start();
        }
    };

    private ClipboardMonitor(Context context) {
        // The application context is kept, so the static instance does not hold the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardMonitor.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later context arguments are
                    // ignored.
                    instance = new ClipboardMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * The "clipboard_manager_enabled" setting (default on) of the monitor created first; false
     * before any monitor exists.
     */
    public static boolean isClipboardEnabled() {
        // The field is read once into a local, so the null check and the use see the same object.
        ClipboardMonitor monitor = instance;
        if (monitor == null) {
            return false;
        }
        SharedPreferences preferences = monitor.context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // A missing key counts as enabled, and so do null preferences.
        return preferences == null || preferences.getBoolean("clipboard_manager_enabled", true);
    }

    /**
     * The text of the current primary clip, or null when there is none.
     */
    public String getPrimaryClipText() {
        if (clipboardManager == null) {
            return null;
        }
        ClipData clip;
        try {
            clip = clipboardManager.getPrimaryClip();
        } catch (Exception e) {
            logger.error("Fail to read the primary clip", e);
            return null;
        }
        if (clip == null || clip.getItemCount() <= 0) {
            return null;
        }
        // Only the first item is used; coerceToText also turns non-text items, such as a URI, into
        // text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /**
     * Starts storing new clips; does nothing when already monitoring or without a clipboard.
     */
    public void startMonitoring() {
        // Without a clipboard service there is nothing to listen to, so monitoring stays off.
        if (isMonitoring || clipboardManager == null) {
            return;
        }
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        isMonitoring = true;
    }

    /**
     * Adds a row for the text unless the newest stored clip has the same text.
     */
    public void saveClip(String text) {
        // Each call builds its own ClipContentManager and opens the writable database.
        SQLiteDatabase db = new ClipContentManager(context).database.getWritableDatabase();
        // Fetches only the newest row, by timestamp.
        Cursor cursor = db.query("clip_content", new String[]{"text"}, null, null, null, null, "timestamp DESC", "1");
        try {
            // Only the newest row is compared: copying A, A stores one row, while A, B, A stores
            // three.
            if (cursor.moveToFirst() && text.equals(cursor.getString(0))) {
                return;
            }
        } finally {
            // The cursor is closed even on the early return above.
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("text", text);
        values.put("isviewed", 0);
        // insert returns -1 on failure, so only a real new row id fires the event.
        if (db.insert("clip_content", null, values) > 0) {
            EventBus.getDefault().post(new ClipChangedEvent());
        } else {
            logger.error("Fail to save clip content", null);
        }
    }
}
