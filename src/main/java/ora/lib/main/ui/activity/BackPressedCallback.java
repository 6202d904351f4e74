/*
 * Swallows back presses while enabled, since its handler does nothing, blocking back navigation.
 */
package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {
    @Override public final void handleOnBackPressed() {
        // do nothing
    }
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
