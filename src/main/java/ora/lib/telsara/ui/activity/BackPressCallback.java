/*
 * A back-pressed callback whose handler does nothing, so while it is enabled and registered, back
 * presses are consumed.
 */
package ora.lib.telsara.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
        // Swallow back presses
    }
}
