/*
 * Shows the Oppo version of the anti-killed how-to dialog. showHowToDoDialog opens a
 * non-cancelable OppoHowToDialogFragment. It builds an HTML message whose second paragraph depends
 * on the platform version, with the descriptor's description filling both paragraphs. The
 * descriptor also goes to the title binder of the Oppo title layout. Dismissing the dialog
 * finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.offline.g_2;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.activity.ThinkActivity;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class OppoAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {

    @Override
    public void showHowToDoDialog() {
        OppoHowToDialogFragment fragment = new OppoHowToDialogFragment();
        fragment.setCancelable(false);
        // Non-cancelable, so the dialog is closed through its button rather than by back press.
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OppoHowToDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<OppoAntiKilledGuideDialogActivity> {
        public static final int DEFAULT_CODE = 0;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            PermissionDescriptor descriptor = permissionHelper.getProvider();
            String description = descriptor.getDescription();

            // The "<br>" is added before the branch, so both version branches start from the same
            // first paragraph and line break.
            String messageText = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, description
            ) + "<br>";
            // Below Android 8.0 (API 26) the second paragraph comes from the _2_1 resource,
            // otherwise from _2_2; both take the same description. On API 25 the message is
            // paragraph one, "<br>", then paragraph 2_1. On API 26 or higher it ends with
            // paragraph 2_2 instead.
            messageText = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                    androidx.constraintlayout.core.a_2.j(messageText)
                            .append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1,
                            description
                    )).toString() :
                    androidx.constraintlayout.core.a_2.j(messageText)
                            .append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2,
                            description
                    )).toString();

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_oppo;
            // The title binder gets the descriptor together with the constant 10.
            builder.titleViewBinder = new g_2(descriptor, 10);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // The superclass runs its own dismissal before the activity is finished.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing here means closing the dialog also closes the guide activity.
                activity.finish();
            }
        }
    }
}
