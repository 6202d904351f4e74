/*
 * Builds a license downgrade dialog whose title, message and positive button depend on the
 * downgradeType integer in the fragment arguments. Type 3 gets a renew button backed by
 * DialogButtonListener action 0, which opens the upgrade activity and dismisses this dialog; every
 * other type gets an upgrade_to_pro button. All types show the same title image and a
 * downgrade_to_free negative button.
 */
package ui.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import clean.master.antivirus.battery.ora.R;

import app.listeners.DialogActionListener;


public class LicenseDowngradedDialog extends ThinkDialogFragment {
    public static final int requestCode = 0;

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        String message;
        // Arguments must be set before the dialog is created; a missing key reads as 0 from the
        // Bundle and so takes the last branch.
        int downgradeType = getArguments().getInt("downgradeType");
        if (downgradeType == 3) {
            title = getString(R.string.license_downgraded);
            message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
        } else if (downgradeType == 4) {
            title = getString(R.string.trial_license_expired);
            message = getString(R.string.dialog_message_license_downgraded_trial_to_free);
        } else {
            title = getString(R.string.license_downgraded);
            message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
        }
        Context context = getContext();
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(context);
        builder.titleImage = AppCompatResources.getDrawable(context, R.drawable.img_vector_dialog_title_license_free);
        builder.title = title;
        builder.message = message;
        // Only type 3 uses the renew path; 4 and every other value get upgrade_to_pro.
        if (downgradeType == 3) {
            builder.setPositiveButton(R.string.renew, new DialogButtonListener(this, 0));
        } else {
            builder.setPositiveButton(R.string.upgrade_to_pro, new DialogActionListener(this, 1));
        }
        builder.setNegativeButton(R.string.downgrade_to_free, new com.applovin.impl.sdk.b_2.f_2(this, 4));
        return builder.create();
    }
}
