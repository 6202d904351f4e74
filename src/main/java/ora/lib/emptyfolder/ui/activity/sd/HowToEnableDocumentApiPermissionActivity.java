/*
 * Shows a single "got it" guide dialog on how to give the app write access to the SD card, then
 * closes the hosting screen. The activity only creates and shows the dialog fragment, and the
 * fragment finishes the activity when the dialog is dismissed, so the screen lives exactly as long
 * as the dialog. The guide image is chosen at dialog creation from the device's system UI checks.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.profile.BaseProfileActivity;

import romcheck.HuaweiUtils;
import device.FeatureFlags;
import romcheck.OppoUtils;

public class HowToEnableDocumentApiPermissionActivity extends BaseProfileActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding a new one
        // here would stack a second dialog.
        if (savedInstanceState == null) {
            RequestSdcardPermissionDialogFragment fragment = new RequestSdcardPermissionDialogFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            // Without this, back or an outside tap could dismiss the dialog and end the screen
            // before the guide is read.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "RequestSdcardPermissionDialogFragment");
        }
    }

    public static class RequestSdcardPermissionDialogFragment extends ThinkDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.positiveButtonText = getString(R.string.got_it);
            builder.positiveButtonListener = null;
            // The checks run in order Huawei, Oppo, Samsung, then the generic image, so a device
            // matching more than one check gets the first match.
            View contentView = View.inflate(getActivity(), R.layout.dialog_grant_sdcard_write_permission, null);
            // Pick the guide image that matches the device's system UI
            ((ImageView) contentView.findViewById(R.id.iv_image)).setImageResource(HuaweiUtils.isHuaweiSystem() ? R.drawable.img_sdcard_grant_permission_emui_v5_en : OppoUtils.isOppoSystem() ? R.drawable.img_sdcard_grant_permission_oppo_v3_1_en : FeatureFlags.isSamsung() ? R.drawable.img_sdcard_grant_permission_samsung_v7_0_en : R.drawable.img_sdcard_grant_permission_v7_0_en);
            ((TextView) contentView.findViewById(R.id.tv_message)).setText(getString(R.string.msg_request_sdcard_permission, getString(com.bytedance.R.string.app_name)));
            builder.customView = contentView;
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // Finishing here ties the activity's lifetime to the dialog's: any dismissal,
            // including the "got it" button, closes the screen.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
