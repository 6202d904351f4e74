/*
 * Selection listener for the remove-games adapter; its selection-change callback ignores both
 * counts.
 */
package ora.lib.selmemex.ui.activity;

import app.listadapter.AppLockAdapter;

public final class RemoveGameActivity$AdapterListener implements AppLockAdapter.AppSelectionListener {

    @Override
    public final void onSelectionChanged(int totalGames, int selectedGames) {

    }
}
