/*
 * No-op listener for the copy task: both the cleared callback and the result callback do nothing.
 */
package ora.lib.clipboardmanager.ui.activity;

import clipboard.task.ClipSetTask;

public final class EmptyCallback implements ClipSetTask.SetListener {

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onResult(boolean result) {
    }
}
