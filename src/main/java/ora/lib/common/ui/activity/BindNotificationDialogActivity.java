/*
 * Hosts a non-cancelable dialog asking the user to grant notification access, and finishes the
 * activity when that dialog closes. When the fragment resumes while waitingForPermission is set,
 * it re-checks access, reports the result as an analytics event and shows a toast. On success the
 * activity finishes; on failure the dialog stays open for another attempt. AdManager.hide is
 * called from the activity's resume and destroy and from the fragment's resume.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import permissionguide.AdManager;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.base.BindNotificationCancelListener;
import app.base.BindNotificationShowListener;

import base.BaseDialogActivity;

import app.core2.StoragePermissionUtil;

import analytics.Analytics;

import java.util.HashMap;

public class BindNotificationDialogActivity extends BaseDialogActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onDestroy() {
        // Ads are hidden before teardown as well as on each resume.
        AdManager.hide(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {

        super.onResume();

        AdManager.hide(this);
    }

    @Override
    public final void showGuideDialog() {
        BindNotificationDialogFragment telsaRaDialogFragment = new BindNotificationDialogFragment();

        // A non-cancelable dialog means back or an outside tap cannot dismiss it; only the buttons
        // can.
        telsaRaDialogFragment.setCancelable(false);

        telsaRaDialogFragment.showSafely(this, "BindNotificationDialogFragment");
    }

    public static class BindNotificationDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BindNotificationDialogActivity> {

        public static final int DEFAULT_VALUE = 0;
        /**
         * When true, the next onResume treats the return to this screen as the end of a permission
         * request. The flag is cleared before checking, so each wait is reported only once.
         */
        public boolean waitingForPermission = false;

        public final com.applovin.impl.listeners.ViewClickListener grantListener = new com.applovin.impl.listeners.ViewClickListener(this, 22);

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());

            builder.setTitle(R.string.dialog_title_bind_notification);
            builder.setMessage(R.string.dialog_msg_bind_notification);
            builder.setPositiveButton(R.string.grant, null);
            builder.setNegativeButton(R.string.not_now, new BindNotificationCancelListener());
            AlertDialog dialog = builder.create();
            // The show listener receives both this fragment and the dialog; the positive button is
            // created above without a listener of its own.
            dialog.setOnShowListener(new BindNotificationShowListener(this, dialog));

            return dialog;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // Dismissing the dialog also finishes the host activity, so no empty activity is left
            // behind.
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onResume() {
            super.onResume();

            AdManager.hide(getActivity());

            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            // With no host activity the dialog is dismissed at once.
            if (activity == null) {
                dismiss();
                return;
            }

            if (waitingForPermission) {
                waitingForPermission = false;
                boolean _notificationAccessGranted = StoragePermissionUtil.isNotificationAccessGranted(activity);
                String _enabled = _notificationAccessGranted ? "successful" : "failed";
                HashMap<String, String> params = new HashMap<>();
                params.put("result", _enabled);
                (Analytics.getInstance()).sendEvent("grand_bind_notification", params);
                if (_notificationAccessGranted) {
                    // A duration value of 1 is Toast.LENGTH_LONG. On success the activity closes;
                    // on failure the code falls through to the failure toast and the dialog
                    // remains.
                    Toast.makeText(getContext(), R.string.toast_grant_permission_succeed, 1).show();
                    activity.finish();
                    return;
                }
                Toast.makeText(getContext(), R.string.toast_grant_permission_failed, 1).show();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();

            if (context != null) {
                // getDialog returns the AlertDialog built in onCreateDialog, so the cast holds and
                // the negative button exists by onStart.
                AlertDialog alertDialog = (AlertDialog) getDialog();
                Button dialogButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                int textColor = ContextCompat.getColor(context, R.color.th_text_gray);
                dialogButton.setTextColor(textColor);
            }
        }
    }
}
