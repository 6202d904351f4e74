package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Tap handler for choice lists: updates checked flags in the builder's adapter, then forwards the
 * tapped position.
 */
public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final ThinkDialog.AdRevenueHandler builder;
    public final Dialog dialog;

    public ChoiceItemClickListener(ThinkDialog.AdRevenueHandler dialogBuilder, AlertDialog alertDialog) {
        builder = dialogBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        ThinkDialog.ChoiceListAdapter choiceListAdapter = builder.adapter;
        List<ThinkDialog.ChoiceItem> list = choiceListAdapter.items;

        if (list != null) {
            ThinkDialog.ChoiceMode choiceMode = choiceListAdapter.choiceMode;
            ThinkDialog.ChoiceMode choiceMode2 = ThinkDialog.ChoiceMode.SingleChoice;
            // Single-choice clears every item first so exactly one stays checked; in other modes a
            // tap only ever checks and never unchecks.
            if (choiceMode == choiceMode2) {
                int itemCount = choiceListAdapter.getCount();
                for (int index = 0; index < itemCount; index++) {
                    list.get(index).checked = false;
                }
            }
            list.get(i).checked = true;
        }

        // The refresh runs even when items is null.
        choiceListAdapter.notifyDataSetChanged();

        DialogInterface.OnClickListener onClickListener = builder.choiceClickListener;
        if (onClickListener != null) {
            // The dialog stays open here; the listener decides whether to dismiss it.
            onClickListener.onClick(dialog, i);
        }
    }
}
