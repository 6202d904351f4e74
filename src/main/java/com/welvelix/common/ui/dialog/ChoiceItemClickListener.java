/*
 * Handles taps on a choice list built by ThinkDialogFragment.Builder. It updates the checked flags
 * of the builder adapter's items, refreshes the adapter, then passes the tapped position to the
 * builder's item click listener together with the dialog.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final ThinkDialogFragment.Builder builder;
    public final Dialog dialog;

    public ChoiceItemClickListener(ThinkDialogFragment.Builder dialogBuilder, AlertDialog alertDialog) {
        builder = dialogBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        ThinkDialogFragment.ChoiceListAdapter choiceListAdapter = builder.adapter;
        List<ThinkDialogFragment.ListItem> list = choiceListAdapter.items;

        // With no item list, the checked flags are left alone, but the refresh and the listener
        // call below still happen.
        if (list != null) {
            ThinkDialogFragment.ChoiceMode choiceMode = choiceListAdapter.choiceMode;
            ThinkDialogFragment.ChoiceMode choiceMode2 = ThinkDialogFragment.ChoiceMode.SingleChoice;
            // Single-choice clears every item first so exactly one stays checked; in other modes a
            // tap toggles the tapped item.
            if (choiceMode == choiceMode2) {
                int itemCount = choiceListAdapter.getCount();
                for (int index = 0; index < itemCount; index++) {
                    list.get(index).checked = false;
                }
                // Example: with three items and item 0 checked, tapping position 2 clears items 0
                // to 2, then sets item 2, so only item 2 remains checked.
                list.get(i).checked = true;
            } else {
                list.get(i).checked = !list.get(i).checked;
            }
        }

        // Redraws the rows so their check marks match the updated flags.
        choiceListAdapter.notifyDataSetChanged();

        // The dialog is not dismissed here, so a choice list stays open after each tap.
        DialogInterface.OnClickListener onClickListener = builder.itemClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialog, i);
        }
    }
}
