/*
 * Attaches the positive button's click handler once the URL dialog is showing. This is done in
 * onShow because an AlertDialog creates its buttons only when it is shown, and getButton returns
 * null before that. Setting the listener directly on the button, instead of through the builder,
 * stops the dialog from closing on its own, so the handler built from the fragment, the edit text
 * and the dialog decides what happens.
 */
package news.webview;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.ui.listener.ActionClickListener;

import ora.lib.news.ui.activity.NewsDeveloperActivity;

public final class DeveloperDialogShowListener implements DialogInterface.OnShowListener {
    public final NewsDeveloperActivity.OpenUrlDialogFragment owner;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DeveloperDialogShowListener(NewsDeveloperActivity.OpenUrlDialogFragment owner, AlertDialog dialog, MaterialEditText editText) {
        this.owner = owner;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        NewsDeveloperActivity.OpenUrlDialogFragment fragment = owner;
        AlertDialog dialog = this.dialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ActionClickListener(fragment, this.editText, dialog, 2));
    }
}
