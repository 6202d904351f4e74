/*
 * Listener handed to each DeleteClipTask started by the presenter; it ignores the cleared signal
 * and logs an error only on a failed result.
 */
package ora.lib.clipboardmanager.ui.presenter;

import clipboard.task.DeleteClipTask;

public final class DeleteCallback implements DeleteClipTask.DeleteListener {
    @Override
    public final void onCleared() {
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            ClipboardManagerPresenter.LOG.error("Fail to delete clip content", null);
        }
    }
}
