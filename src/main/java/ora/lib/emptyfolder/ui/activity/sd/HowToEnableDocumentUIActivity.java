/*
 * Shows a dialog explaining how to turn on the system file explorer on MIUI, then closes the
 * hosting screen once the dialog goes away. The activity builds the fragment and hands it to
 * showSafely, and the fragment finishes the activity from onDismiss, so either button or any other
 * dismissal ends the screen.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.profile.BaseProfileActivity;

public class HowToEnableDocumentUIActivity extends BaseProfileActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no saved-state check, so a new fragment is created and shown on every onCreate
        // call.
        EnableExplorerForMiuiDialogFragment fragment = new EnableExplorerForMiuiDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.showSafely(this, "EnableExplorerForMiuiDialogFragment");
    }

    public static class EnableExplorerForMiuiDialogFragment extends ThinkDialogFragment {
        public static final int NONE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.dialog_title_enable_explorer_for_miui);
            builder.setMessage(R.string.dialog_msg_enable_explorer_for_miui);
            String okText = getString(R.string.got_it);
            // The positive button gets its own click listener, built with this fragment, in
            // addition to dismissing.
            com.applovin.impl.sdk.b_2.g_2 clickListener = new com.applovin.impl.sdk.b_2.g_2(this, 6);
            builder.positiveButtonText = okText;
            builder.positiveButtonListener = clickListener;
            // The cancel button has no listener, so it only dismisses, which in turn finishes the
            // activity.
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // Any dismissal ends the activity, so the screen never outlives this dialog.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
