/*
 * Background task that removes one stored clip by its id and announces the change with a
 * ClipChangedEvent once the row is gone. The listener gets onCleared before the work and onResult
 * with the outcome afterwards.
 */
package clipboard.task;

import android.content.Context;

import app.clipboard.db.ClipContentManager;
import org.greenrobot.eventbus.EventBus;
import task.BackgroundTask;

import clipevent.ClipChangedEvent;
import clipboard.monitor.ClipboardMonitor;

import ora.lib.clipboardmanager.model.ClipContent;

public final class DeleteClipTask extends BackgroundTask<ClipContent, Void, Boolean> {
    public final ClipboardMonitor manager;
    public DeleteListener listener;

    public interface DeleteListener {
        void onResult(boolean result);

        void onCleared();
    }

    public DeleteClipTask(Context context) {
        manager = ClipboardMonitor.getInstance(context);
    }

    @Override
    public final void onPostExecute(Boolean result) {
        DeleteListener l = listener;
        if (l != null) {
            l.onResult(result);
        }
    }

    @Override
    public final Boolean runInBackground(ClipContent... params) {
        // Only the first argument is used, and a null clip yields false with no database access.
        ClipContent content = params[0];
        ClipboardMonitor manager = this.manager;
        if (content == null) {
            return false;
        } else {
            boolean result = new ClipContentManager(manager.context).deleteClip(content.id);
            // The event is posted only on success, so a failed delete sends no change
            // notification.
            if (result) {
                EventBus.getDefault().post(new ClipChangedEvent());
            }
            return result;
        }
    }

    @Override
    public final void onPreExecute() {
        DeleteListener l = listener;
        if (l != null) {
            l.onCleared();
        }
    }
}
