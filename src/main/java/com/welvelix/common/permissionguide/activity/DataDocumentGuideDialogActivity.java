/*
 * Dialog-hosting activity that explains how to grant document access. showGuideDialog shows a
 * DocumentGuideDialogFragment whose dialog has a title, a guide image, a message and an OK button.
 * Dismissing that dialog finishes the hosting activity, so closing the guide also closes the
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;


import base.BaseDialogActivity;

public class DataDocumentGuideDialogActivity extends BaseDialogActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void showGuideDialog() {
        (new DataDocumentGuideDialogActivity.DocumentGuideDialogFragment()).showSafely(this, "DocumentGuideDialogFragment");
    }

    public static class DocumentGuideDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            FragmentActivity activity = getActivity();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The image is set on the builder's field directly and shown with the title.
            builder.titleImage = AppCompatResources.getDrawable(activity, R.drawable.img_document_access_guide);
            builder.setMessage(R.string.dialog_msg_click_bottom_button);
            // The OK label is taken from the ironsource mediation library's R class, not from this
            // app's resources.
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // The activity is finished so the empty host does not remain on screen; it is null if
            // the fragment is already detached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
