/*
 * Back-press callback whose handler does nothing, so registering it enabled swallows back presses
 * while its owner is active.
 */
package com.welvelix.common.permissionguide.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    @Override
    public final void handleOnBackPressed() {
        // Back presses are ignored
    }

    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
