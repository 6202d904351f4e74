package ui.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;


/**
 * Informational dialog with only a dismiss button. Subclasses react through onDismissed, which
 * runs on every dismissal, including cancel.
 */
public abstract class PriceLoadErrorDialog extends ThinkDialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_load_price_error);
        builder.setMessage(R.string.msg_price_load_error);
        // The null listener makes the button only close the dialog.
        builder.setPositiveButton(R.string.got_it, null);
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        onDismissed();
    }

    public abstract void onDismissed();
}
