/*
 * Background task that deletes every row of the clip_content table in one call and reports whether
 * any row was removed. The listener hears onCleared before the work starts and onResult after it
 * ends. Subscribers get a ClipChangedEvent only when rows were actually deleted.
 */
package clipboard.task;

import org.greenrobot.eventbus.EventBus;
import app.clipboard.db.ClipContentManager;
import task.BackgroundTask;

import clipevent.ClipChangedEvent;
import clipboard.monitor.ClipboardMonitor;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class ClearAllTask extends BackgroundTask<Void, Void, Boolean> {
    public ClipboardMonitor manager;
    public ClearListener listener;

    @Override
    public final void onPostExecute(Boolean result) {
        ClearListener l = listener;
        if (l != null) {
            if (!result) {
                ClipboardManagerPresenter.LOG.info("Failed to delete all clip content");
            }
            l.onResult(result);
        }
    }

    @Override
    public final Boolean runInBackground(Void... params) {
        // delete returns the number of removed rows, so an already empty table gives 0 and
        // therefore false, which makes onPostExecute log the failure line.
        boolean result = new ClipContentManager(manager.context).database.getWritableDatabase().delete("clip_content", null, null) > 0;
        if (result) {
            EventBus.getDefault().post(new ClipChangedEvent());
        }
        return result;
    }

    @Override
    public final void onPreExecute() {
        ClearListener l = listener;
        if (l != null) {
            l.onCleared();
        }
    }

    public interface ClearListener {
        void onResult(boolean success);

        void onCleared();
    }
}
