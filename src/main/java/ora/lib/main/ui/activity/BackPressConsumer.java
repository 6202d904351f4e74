/*
 * Swallows back presses: while this callback is enabled, the dispatcher calls the empty handler
 * and nothing else happens on back.
 */
package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressConsumer extends OnBackPressedCallback {
    public BackPressConsumer(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
