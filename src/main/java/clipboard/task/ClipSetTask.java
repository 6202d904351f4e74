/*
 * Background task that puts a stored clip back onto the system clipboard. It deletes the clip's
 * row by id and, only if that succeeds, sets the clip's text as the primary clip. Listener
 * callbacks bracket the work, with onCleared before it and onResult after it.
 */
package clipboard.task;

import android.content.ClipData;
import android.content.Context;

import task.BackgroundTask;

import clipboard.monitor.ClipboardMonitor;
import app.clipboard.db.ClipContentManager;

import ora.lib.clipboardmanager.model.ClipContent;

public final class ClipSetTask extends BackgroundTask<ClipContent, Void, Boolean> {
    public final ClipboardMonitor manager;
    public SetListener listener;

    public interface SetListener {
        void onResult(boolean result);

        void onCleared();
    }

    public ClipSetTask(Context context) {
        manager = ClipboardMonitor.getInstance(context);
    }

    @Override
    public final void onPostExecute(Boolean result) {
        SetListener l = listener;
        if (l != null) {
            l.onResult(result);
        }
    }

    @Override
    public final Boolean runInBackground(ClipContent... params) {
        // Only the first argument is read, and a null clip returns false without touching the
        // database or the clipboard.
        ClipContent content = params[0];
        ClipboardMonitor manager = this.manager;
        if (content == null) {
            return false;
        } else {
            if (new ClipContentManager(manager.context).deleteClip(content.id)) {
                // The label joins a fixed prefix with the current time in milliseconds, so clips
                // set at different moments get different labels.
                ClipData data = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), content.text);
                manager.clipboardManager.setPrimaryClip(data);
                return true;
            } else {
                ClipboardMonitor.logger.error("Fail to delete clip content, " + content, null);
                return false;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        SetListener l = listener;
        if (l != null) {
            l.onCleared();
        }
    }
}
