/*
 * Click handler for three cases, chosen by type, with owner, other and extras cast to different
 * classes per case. Type 0 passes a package name from the app-info dialog to the
 * AppManagerPresenter, then dismisses the dialog. Type 1 opens the type filter popup of
 * ScanElviFenActivity. Any other type handles a row click in OptionsDialog: it records the row
 * position and passes the row's Pair to the dialog's selection callback, then closes the dialog.
 * Passing arguments that do not match the type causes ClassCastException.
 */
package app.ui.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import dialog.OptionsDialog;
import app.listeners2.FilterSelectConsumer;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

public final class ScanActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object other;
    public final Object extras;

    public ScanActionClickListener(Object owner, Object other, Object extras, int type) {
        this.type = type;
        this.owner = owner;
        this.other = other;
        this.extras = extras;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type){
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment fragment = (AppManagerActivity.AppInfoDialogFragment)owner;
                AppManagerActivity activity = (AppManagerActivity) other;
                String packageName = (String) extras;
                fragment.getClass();
                // The presenter is taken from the activity's presenter delegate and must be an
                // AppManagerPresenter for the cast to succeed.
                AppManagerPresenter presenter = (AppManagerPresenter) activity.presenterDelegate.getPresenter();
                presenter.processPackage(packageName);
                // The dialog is dismissed after the presenter call returns.
                fragment.dismiss();
                break;
            case 1:
                ScanElviFenActivity ba = (ScanElviFenActivity)owner;
                View view = (View) other;
                LinearLayout typeboxtip = (LinearLayout) extras;
                // The popup gets the activity's type filters and current selection, and a
                // FilterSelectConsumer built on the activity handles the choice.
                ba.showFilterPopup(0, 1, ba.typeFilters, ba.selectedTypeIndex, view, typeboxtip, new FilterSelectConsumer(ba, 0));
                break;
            default:
                OptionsDialog.OptionAdapter adapter = (OptionsDialog.OptionAdapter)owner;
                OptionsDialog.OptionViewHolder holder = (OptionsDialog.OptionViewHolder) other;
                Pair item = (Pair) extras;
                OptionsDialog optionsDialog = adapter.outer;
                // Without a selection callback, selectedPosition stays unchanged, but the dialog
                // is still dismissed below.
                if (optionsDialog.onItemSelected != null) {
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION when the holder
                    // is no longer bound, and that value is stored as is.
                    optionsDialog.selectedPosition = holder.getBindingAdapterPosition();
                    optionsDialog.onItemSelected.accept(item);
                }
                // The dialog is dismissed on every row click, whether or not a callback ran.
                adapter.outer.dismiss();
                break;
        }
    }
}
