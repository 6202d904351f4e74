/*
 * Applies one view-visibility change, picked by its kind code, to the target it was built with.
 */
package runnables;

import android.view.View;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * Posted loading-state change of a screen, chosen by kind. kind 16: the screenshot cleaner starts
 * (re)scanning: the loading view shows, the empty view and the button bar hide until the list
 * arrives.
 */
public final class HideLoadingRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public HideLoadingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 16 is known, and the target must then be a ScreenshotMainActivity or the cast
        // throws; any other kind throws IllegalArgumentException.
        switch (kind) {
            case 16: {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                // Views are touched directly, so this must run on the thread that owns them.
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.buttonBar.setVisibility(View.GONE);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
