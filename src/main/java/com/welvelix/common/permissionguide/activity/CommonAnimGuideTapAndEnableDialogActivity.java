/*
 * Dialog-hosting activity that shows a two-step "tap, then enable" permission guide.
 * showGuideDialog copies Message, TapOneWord and TapTwoWord from the launching intent into the
 * arguments of a non-cancelable fragment. The fragment builds a TapEnableGuideView by hand, fills
 * its fields and texts, and queues its animation runnable. It wraps the view in a titled dialog
 * with a single button. Dismissing the dialog finishes the host activity, so the activity lasts
 * only as long as the guide.
 */
package com.welvelix.common.permissionguide.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import app.core.DensityUtils;

import guideview.GuideAnimRunnable;
import guideview.TapEnableGuideView;

import base.BaseDialogActivity;

public class CommonAnimGuideTapAndEnableDialogActivity extends BaseDialogActivity {
    @Override
    public final void showGuideDialog() {
        // Message, TapOneWord, TapTwoWord
        Intent intent = getIntent();
        // Extras that are absent arrive as null and are passed through to the fragment unchanged.
        String message = intent.getStringExtra("Message");
        String tapOneWord = intent.getStringExtra("TapOneWord");
        String tapTwoWord = intent.getStringExtra("TapTwoWord");
        CommonAnimGuideTapAndEnableDialogActivity.TapAndEnableDialogFragment fragment = new CommonAnimGuideTapAndEnableDialogActivity.TapAndEnableDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Message", message);
        bundle.putString("TapOneWord", tapOneWord);
        bundle.putString("TapTwoWord", tapTwoWord);
        fragment.setArguments(bundle);
        // Non-cancelable, so back presses and outside touches do not close the guide; the dialog's
        // button has to be used.
        fragment.setCancelable(false);
        fragment.showSafely(this, "CommonAnimGuideDialogFragment");
    }

    public static class TapAndEnableDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are always set by showGuideDialog, and the system keeps them when it
            // recreates the fragment.
            Bundle arguments = getArguments();
            String message = arguments.getString("Message");
            String tapOneWord = arguments.getString("TapOneWord");
            String tapTwoWord = arguments.getString("TapTwoWord");
            FragmentActivity activity = getActivity();
            TapEnableGuideView view = new TapEnableGuideView(activity);
            // Inflating with the guide view as root attaches the layout's children to it, which is
            // why findViewById on the view finds the parts below.
            LayoutInflater.from(activity).inflate(R.layout.view_permissions_guide_tap_enable, view);
            // These fields are assigned directly rather than through a constructor, and must all
            // be set before GuideAnimRunnable runs.
            view.introView = view.findViewById(R.id.v_permission_intro);
            view.grantView = view.findViewById(R.id.v_grant_permission);
            view.toggleView = (ToggleView) view.findViewById(R.id.toggle_permission);
            view.rippleView = (RippleView) view.findViewById(R.id.ripple_desc_permission);
            view.handImageView = (ImageView) view.findViewById(R.id.iv_hand);
            // The display density is stored on the view alongside the child references.
            view.density = view.getResources().getDisplayMetrics().density;
            view.running = true;
            Spanned spanned = Html.fromHtml(message);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            TextView tvTapOne = view.findViewById(R.id.tv_tap_one);
            TextView tvTapTwo = view.findViewById(R.id.tv_tap_two);
            tvDesc.setText(spanned);
            tvTapOne.setText(tapOneWord);
            tvTapTwo.setText(tapTwoWord);
            // -1 is MATCH_PARENT for the width; the height is fixed at 350dp converted to pixels.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dpToPx(350.0F)));
            // post defers the runnable to the UI thread queue, so it runs after this setup
            // finishes and the view is attached.
            view.post(new GuideAnimRunnable(view));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The custom view is set on the builder's field directly, so it becomes the dialog
            // body under the title.
            builder.customView = view;
            // The button has no click listener of its own; closing the host activity is handled in
            // onDismiss.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // The activity is finished on dismissal so the empty host does not remain on screen;
            // it is null if the fragment is already detached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
