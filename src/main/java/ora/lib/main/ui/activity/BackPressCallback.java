/*
 * Back-press callback whose initial enabled flag comes from the constructor; while enabled, the
 * dispatcher stops here, so the activity is not finished.
 */
package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    // Consumes back presses without doing anything.
    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressCallback(boolean z) {
        super(z);
    }
}
