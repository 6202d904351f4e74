/*
 * Shows a fixed message telling the user a purchase already exists, with a got_it button and a
 * contact_us button. Subclasses supply only onContactUsClicked, which the contact_us button calls;
 * building and dismissal are final here.
 */
package ui.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;


public abstract class AlreadyPurchasedDialog extends ThinkDialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
        builder.setMessage(R.string.dialog_message_already_purchase_iab_license);
        builder.setPositiveButton(R.string.got_it, null);
        // The anonymous listener ignores which dialog and button fired and just forwards to the
        // subclass hook.
        builder.setNegativeButton(R.string.contact_us, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                onContactUsClicked();
            }
        });
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public abstract void onContactUsClicked();
}
