/*
 * Listener for ResetNewFlagTask; onReset does nothing.
 */
package ora.lib.selmemex.ui.presenter;

import app.selmemex.task.ResetNewFlagTask;

public final class SelmeMexMainPresenter$GameAppRemoveListener implements ResetNewFlagTask.Listener {
    public final void onReset() {
    }
}
