/*
 * Background task that replaces a stored clip with edited text. If an old row is given, it is
 * deleted first, and then the new text is placed on the system clipboard. The text and manager
 * fields must be set before the task runs. clipContent may stay null, in which case the text is
 * simply set on the clipboard.
 */
package clipboard.task;

import android.content.ClipData;
import android.text.TextUtils;

import app.clipboard.db.ClipContentManager;
import task.BackgroundTask;

import clipboard.monitor.ClipboardMonitor;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import logging.Logger2;

public final class EditClipTask extends BackgroundTask<Void, Void, Boolean> {
    public String text;
    public ClipContent clipContent;
    public EditListener listener;
    public ClipboardMonitor manager;

    @Override
    public final void onPostExecute(Boolean result) {
        EditListener l = listener;
        if (l != null && !result) {
            ClipboardManagerPresenter.LOG.info("Failed to edit clip content");
        }
    }

    @Override
    public final Boolean runInBackground(Void... params) {
        ClipboardMonitor manager = this.manager;
        String text = this.text;

        // Null or empty text stops here, before any row is deleted or the clipboard is touched.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        Logger2 logger = ClipboardMonitor.logger;
        ClipContent content = clipContent;
        if (content != null) {

            // A failed delete returns false and leaves the clipboard as it was.
            if (!new ClipContentManager(manager.context).deleteClip(content.id)) {
                logger.error("Fail to delete clip content, " + content, null);
                return false;
            }
        }

        ClipData data = ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), text);
        manager.clipboardManager.setPrimaryClip(data);
        logger.info("Edit clip content success");
        return true;
    }

    @Override
    public final void onPreExecute() {
        EditListener l = listener;
        if (l != null) {

        }
    }

    public interface EditListener {

    }
}
