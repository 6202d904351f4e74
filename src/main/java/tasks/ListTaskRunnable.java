/*
 * Runs one UI update that was posted with a list, picking the work by kind on the thread the
 * runnable is posted to. Only kind 9 is handled: it swaps the screenshot recycle bin between its
 * empty view and its main view and loads the adapter. Any other kind throws.
 */
package tasks;

import android.view.View;

import java.util.List;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * A posted list delivery to a screen, chosen by kind.
 */
public final class ListTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final List list;

    public ListTaskRunnable(int kind, Object target, List list) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // Screenshot recycle bin: the day groups arrived; the empty view shows when there
                // are none, every day shows expanded, and the buttons follow the selection.
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                // A null list counts as empty, so the empty view shows and the adapter never
                // receives null.
                boolean empty = list == null || list.isEmpty();
                activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                activity.mainView.setVisibility(empty ? View.GONE : View.VISIBLE);
                activity.adapter.setItems(empty ? new java.util.ArrayList() : list, true);
                activity.adapter.notifyDataSetChanged();
                // This runs after the adapter is refreshed, so the buttons are set from the new
                // items.
                activity.updateButtonsState();
                return;
            }
            default:
                // An unknown kind fails loudly here rather than being ignored, so every new kind
                // needs its own case.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
