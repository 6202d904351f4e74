/*
 * Once the about screen's edit text dialog is shown, it replaces the positive button's click
 * listener (-1 is DialogInterface.BUTTON_POSITIVE) with one built from the owner fragment, the
 * edit text and the dialog.
 */
package app.main;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import ora.lib.main.ui.activity.AboutActivity;

// Hooks the positive button of the edit text dialog once the dialog is shown.
public final class EditTextDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public final MaterialEditText editText;

    public final AboutActivity.EditTextDialogFragment owner;

    public EditTextDialogShowListener(AboutActivity.EditTextDialogFragment owner, AlertDialog dialog, MaterialEditText editText) {

        this.owner = owner;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        owner.getClass();

        // AlertDialog's buttons exist only after show, and a listener set on the button itself
        // replaces the default one that dismisses the dialog on click.
        this.dialog.getButton(-1).setOnClickListener(
                new com.applovin.impl.adview.activity.b.k_2(this.owner, this.editText, this.dialog, 3));
    }


}
