/*
 * Shows a titled notice that billing is unavailable with a single got_it button, and reports every
 * dismissal to the subclass through onDismissed. Both overrides are final, so subclasses provide
 * only that hook.
 */
package ui.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;


public abstract class GpBillingUnavailableDialog extends ThinkDialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
        builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
        builder.setPositiveButton(R.string.got_it, null);
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        // The superclass runs first so the fragment finishes its own dismissal before the hook
        // runs.
        super.onDismiss(dialogInterface);
        onDismissed();
    }

    public abstract void onDismissed();
}
