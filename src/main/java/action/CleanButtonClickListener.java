/*
 * A click listener for a clean button, keeping its screen and a kind. Every kind follows the same
 * path: it gathers the messaging cleaner's selected files from whichever adapter is showing, then
 * opens a confirmation dialog. The dialog receives the count and size as arguments.
 */
package action;

import android.os.Bundle;
import android.view.View;

import java.util.HashSet;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;

/**
 * Clean button clicks; kind 6 is the messaging cleaner's file list: it asks to confirm cleaning
 * the selected files (count and total size).
 */
public final class CleanButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CleanButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // Kind 6 and every other kind share this branch, so the kind never changes the
            // outcome.
            case 6:
            default: {
                MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) target;
                // gridMode chooses which adapter's selection is counted, so the count always
                // matches the layout on screen.
                HashSet<FileInfo> selected = activity.gridMode
                        ? activity.gridAdapter.getSelectedFiles()
                        : activity.listAdapter.getSelectedFiles();
                MelmeRelJunkMessageActivity.ConfirmCleanDialog dialog = new MelmeRelJunkMessageActivity.ConfirmCleanDialog();
                Bundle args = new Bundle();
                args.putInt("count", selected.size());
                // The size is read from the activity's running total rather than summed again from
                // the set.
                args.putLong("size", activity.selectedSize);
                dialog.setArguments(args);
                // showSafely receives the activity and the tag "ConfirmCleanDialog" for the
                // fragment.
                dialog.showSafely(activity, "ConfirmCleanDialog");
                break;
            }
        }
    }
}
