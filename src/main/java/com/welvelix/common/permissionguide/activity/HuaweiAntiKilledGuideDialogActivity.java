/*
 * Shows the Huawei version of the anti-killed how-to dialog. showHowToDoDialog opens a
 * non-cancelable HuaweiHowToDialogFragment. Its onCreateDialog joins two string resources as HTML,
 * gives a HuaweiDialogViewBinder the descriptor from PermissionHelper to fill the custom title
 * layout, and builds the dialog through ThinkDialogFragment.Builder. Dismissing the dialog
 * finishes the hosting activity, so the activity lasts only as long as the dialog.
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
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class HuaweiAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {

    public static class HuaweiHowToDialogFragment extends ThinkDialogFragment {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionDescriptor descriptor = PermissionHelper.getInstance().getProvider();

            // The parts are joined with "<br>" rather than a newline because Html.fromHtml below
            // treats a plain newline as whitespace and would merge the two paragraphs.
            String messageText = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1) +
                    "<br>" +
                    getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_huawei;
            builder.titleViewBinder = new HuaweiDialogViewBinder(descriptor);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            // No click listener is attached, so finishing the activity is left to onDismiss.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so finish is skipped rather
            // than throwing.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void showHowToDoDialog() {
        HuaweiHowToDialogFragment fragment = new HuaweiHowToDialogFragment();
        // Non-cancelable: back press and outside touches do not close it, so the user has to use
        // the button.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }
}
