/*
 * Listener handed to each ClipSetTask started by the presenter; it ignores the cleared signal and
 * logs an error only when the task reports failure.
 */
package ora.lib.clipboardmanager.ui.presenter;

import clipboard.task.ClipSetTask;

public final class AddCallback implements ClipSetTask.SetListener {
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
