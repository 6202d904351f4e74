/*
 * Shows the MIUI version of the anti-killed how-to dialog. showHowToDoDialog opens a
 * non-cancelable MiuiHowToDialogFragment. Unlike the other vendor dialogs, the title is a fixed
 * drawable with no custom layout or binder, so the descriptor contributes only its description
 * text to a single message resource. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.activity.ThinkActivity;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class MiuiAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {
    @Override
    public void showHowToDoDialog() {
        MiuiHowToDialogFragment fragment = new MiuiHowToDialogFragment();
        fragment.setCancelable(false);
        // Every vendor dialog uses the same tag, "HowToDoDialogFragment", so each host activity
        // finds its dialog under one name.
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiHowToDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            PermissionDescriptor descriptor = permissionHelper.getProvider();
            // A single format resource holds the whole message, so no "<br>" join is needed; the
            // description fills its placeholder.
            String messageText = getString(R.string.dialog_msg_miui_how_to_anti_killed_new,
                    descriptor.getDescription()
            );

            Context context = getContext();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(context);
            // The static title image takes the place of titleLayoutId and titleViewBinder used by
            // the other vendor dialogs.
            builder.titleImage = AppCompatResources.getDrawable(context, R.drawable.img_miui_anti_kill);
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity() returns null after detachment, and the check keeps dismissal from
            // throwing then.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
