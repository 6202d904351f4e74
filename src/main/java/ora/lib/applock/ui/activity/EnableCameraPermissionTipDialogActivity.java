/*
 * Hosts a single dialog explaining how to enable the camera permission. The base dialog activity
 * calls showGuideDialog, which shows the fragment under a fixed tag. The positive button is wired
 * to DialogActionListener. Dismissing the fragment finishes the host activity, so no empty
 * activity remains afterwards.
 */
package ora.lib.applock.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;


import base.BaseDialogActivity;

import app.listeners.DialogActionListener;

public class EnableCameraPermissionTipDialogActivity extends BaseDialogActivity {

    @Override
    public final void showGuideDialog() {
        CameraPermissionTipDialogFragment dialogFragment = new CameraPermissionTipDialogFragment();
        // showSafely shows the fragment with this activity as host, under a tag that names the
        // fragment.
        dialogFragment.showSafely(this, "EnableCameraPermissionTipDialogFragment");
    }

    public static class CameraPermissionTipDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.setMessage(R.string.dialog_message_enable_camera_permission);
            builder.setPositiveButton(R.string.got_it, new DialogActionListener(this, 4));
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // Finishing after dismissal covers every way the dialog closes, including the positive
            // button. getActivity() can be null if the fragment is already detached.
            super.onDismiss(dialog);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
