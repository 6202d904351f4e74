package dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;

/**
 * Positive buttons of clean confirmations; kind 5 is the messaging cleaner's: the selected files
 * of the screen's list go to the presenter, which moves them to the recycle bin.
 */
public final class ConfirmCleanClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmCleanClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 5:
            default: {
                MelmeRelJunkMessageActivity.ConfirmCleanDialog dialog = (MelmeRelJunkMessageActivity.ConfirmCleanDialog) target;
                MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) dialog.getActivity();
                if (activity == null) {
                    return;
                }
                List groups;
                java.util.HashSet selected;
                if (activity.gridMode) {
                    groups = activity.gridAdapter.groups;
                    selected = activity.gridAdapter.getSelectedFiles();
                } else {
                    groups = new ArrayList<>(activity.listAdapter.getGroupList());
                    selected = activity.listAdapter.getSelectedFiles();
                }
                activity.presenterDelegate.getPresenter().deleteFiles(groups, selected);
                dialog.dismissSafely(activity);
                break;
            }
        }
    }
}
