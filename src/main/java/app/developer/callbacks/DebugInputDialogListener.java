/*
 * Once the dialog is on screen, replaces the click handling of its positive button with a
 * DialogButtonClickListener built from the fragment, the edit text and the dialog, so the input
 * can be handled before any dismissal.
 */
package app.developer.callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.ui.listener.DialogButtonClickListener;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Listener called when showing the Dialog with the EditText (MaterialEditText)
 */
public final class DebugInputDialogListener implements DialogInterface.OnShowListener {
    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment activity;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DebugInputDialogListener(MiscInfoDebugActivity.UpdateVersionCodeDialogFragment activity, AlertDialog dialog, MaterialEditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        MiscInfoDebugActivity.UpdateVersionCodeDialogFragment activity = this.activity;
        AlertDialog dialog1 = this.dialog;
        Button positiveButton = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new DialogButtonClickListener(activity, editText, dialog1, 1));
    }
}
