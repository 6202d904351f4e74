/*
 * Once the dialog is shown, replaces the positive button's click handling with the fragment's
 * grantListener.
 */
package app.base;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ora.lib.common.ui.activity.BindNotificationDialogActivity;

public final class BindNotificationShowListener implements DialogInterface.OnShowListener {
    public final BindNotificationDialogActivity.BindNotificationDialogFragment dialogHolder;
    public final AlertDialog dialog;

    public BindNotificationShowListener(BindNotificationDialogActivity.BindNotificationDialogFragment fragment,
                                        AlertDialog alertDialog) {
        dialogHolder = fragment;
        dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BindNotificationDialogActivity.BindNotificationDialogFragment fragment = dialogHolder;
        // -1 is DialogInterface.BUTTON_POSITIVE. Buttons exist only after show, and a listener set
        // on the button view bypasses the dialog's automatic dismiss on click.
        View button = dialog.getButton(-1);
        if (button != null) {
            button.setOnClickListener(fragment.grantListener);
        }
    }
}
