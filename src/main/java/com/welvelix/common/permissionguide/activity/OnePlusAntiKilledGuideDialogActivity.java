/*
 * Shows the OnePlus version of the anti-killed how-to dialog. showHowToDoDialog opens a
 * non-cancelable OnePlusHowToDialogFragment. It builds an HTML message from two fixed string
 * resources, passes the descriptor from PermissionHelper to the title binder of the OnePlus title
 * layout, and creates the dialog with ThinkDialogFragment.Builder. When the dialog is dismissed,
 * the host activity is finished.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.trackselection.o_2;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.activity.ThinkActivity;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class OnePlusAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {
    @Override
    public void showHowToDoDialog() {
        OnePlusHowToDialogFragment fragment = new OnePlusHowToDialogFragment();
        // Non-cancelable, so back press and outside touches do not close it and the user has to
        // press the button.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OnePlusHowToDialogFragment extends ThinkDialogFragment.ActivityDialogFragment {
        public static final int DEFAULT_CODE = 0;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            PermissionDescriptor descriptor = permissionHelper.getProvider();

            // Neither resource takes a format argument, so the descriptor reaches the dialog only
            // through the title binder.
            String messageText = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) +
                    "<br>" +
                    getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_oneplus;
            // The title binder gets the descriptor together with the constant 9.
            builder.titleViewBinder = new o_2(descriptor, 9);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            builder.setPositiveButton(R.string.got_it, null);
            // The dialog's message is the HTML-parsed text, and its only button is the positive
            // one with no listener.
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // The superclass handles its own dismissal first; finishing the activity comes after.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // Skipped when the fragment is already detached, since getActivity() is then null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
