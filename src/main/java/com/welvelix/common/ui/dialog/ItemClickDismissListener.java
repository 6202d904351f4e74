/*
 * Passes a tap on a dialog list row to the builder's item click listener and then dismisses the
 * dialog.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    public final ThinkDialogFragment.Builder builder;
    public final Dialog dialog;

    public ItemClickDismissListener(ThinkDialogFragment.Builder dialogBuilder, AlertDialog alertDialog) {
        builder = dialogBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        DialogInterface.OnClickListener w = builder.itemClickListener;
        // When no listener is set, the tap is ignored and the dialog stays open.
        if (w != null) {
            w.onClick(dialog, i);
            dialog.dismiss();
        }
    }

}
