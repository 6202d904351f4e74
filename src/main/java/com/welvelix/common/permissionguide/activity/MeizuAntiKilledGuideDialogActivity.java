/*
 * Shows the Meizu version of the anti-killed how-to dialog. showHowToDoDialog opens a
 * non-cancelable MeizuHowToDialogFragment. It reads the descriptor from PermissionHelper, puts its
 * description into both message paragraphs, and passes the descriptor to a ViewBinder that fills
 * the Meizu title layout. When the dialog is dismissed, the host activity is finished.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.activity.ThinkActivity;
import ui.dispatch.ViewBinder;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class MeizuAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {
    @Override
    public void showHowToDoDialog() {
        MeizuHowToDialogFragment fragment = new MeizuHowToDialogFragment();
        // Without setCancelable(false), back press could close the dialog, which also reaches
        // onDismiss and finishes the activity.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MeizuHowToDialogFragment extends ThinkDialogFragment {
        public static final int DEFAULT_CODE = 0;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            PermissionDescriptor descriptor = permissionHelper.getProvider();
            String description = descriptor.getDescription();

            // Both resources are format strings that take the same description. For a description
            // D the result is paragraph one with D, then "<br>", then paragraph two with D, all
            // parsed later by Html.fromHtml.
            String messageText = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, description
            ) +
                    "<br>" +
                    getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, description
                    );

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_meizu;
            // The title binder gets the descriptor and the int 0; the Vivo dialog builds the same
            // ViewBinder type with 1.
            builder.titleViewBinder = new ViewBinder( descriptor, 0);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // The superclass runs first so the fragment's own dismissal finishes before the
            // activity is torn down.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing here ties the activity's lifetime to the dialog, whichever way it
                // closes.
                activity.finish();
            }
        }
    }
}
