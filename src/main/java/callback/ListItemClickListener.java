/*
 * Routes a list dialog's item click by type, using the host and items captured when the dialog was
 * built. Only type 2 is handled: the picked title goes into SecurityQuestionActivity's question
 * field and the dialog is dismissed. Other types do nothing.
 */
package callback;

import android.content.DialogInterface;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.List;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/**
 * Item clicks of list dialogs; type selects the dialog: 2 = SecurityQuestionActivity's question list
 * (host: the dialog, items: its ListItems).
 */
public final class ListItemClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object host;
    public final List<ThinkDialogFragment.ListItem> items;

    public ListItemClickListener(int type, Object host, List<ThinkDialogFragment.ListItem> items) {
        this.type = type;
        this.host = host;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 2: {
                // The chosen question replaces the shown one; the answer is saved with it on "save".
                SecurityQuestionActivity.SecurityQuestionDialog questionDialog = (SecurityQuestionActivity.SecurityQuestionDialog) host;
                // getActivity is null once the dialog is detached; the text is then left as it is,
                // but the dialog is still dismissed.
                SecurityQuestionActivity activity = (SecurityQuestionActivity) questionDialog.getActivity();
                // which is checked against the list size, so an index outside the list cannot
                // throw.
                if (activity != null && which >= 0 && which < items.size()) {
                    activity.questionView.setText(items.get(which).title);
                }
                // dismissAllowingStateLoss lets the click close the dialog even after the activity
                // has saved its state.
                questionDialog.dismissAllowingStateLoss();
                break;
            }
            default:
                break;
        }
    }
}
