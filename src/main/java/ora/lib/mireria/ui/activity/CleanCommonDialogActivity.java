/*
 * Shows a dialog-only activity with a spinning fan while files are deleted, then a completion
 * message chosen by the launching intent's action. showGuideDialog copies the intent action into
 * the fragment's arguments under "action". The fragment reads it back in onCreateDialog, runs a
 * three-second decelerating rotation, and when the rotation ends swaps the description text and
 * replaces the fan with a check icon. Dismissing the dialog finishes the host activity, so nothing
 * is left behind it.
 */
package ora.lib.mireria.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.a_2.a.b.a.d_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import base.BaseDialogActivity;

import logging.Logger2;

public class CleanCommonDialogActivity extends BaseDialogActivity
{
    public static final Logger2 LOG = new Logger2("CleanCommonDialogActivity");

    @Override
    public final void showGuideDialog()
    {
        // The action may be null, which the fragment treats like any unknown action.
        String action = getIntent().getAction();

        CleanCommonDialogFragment cleanCommonDialogFragment = new CleanCommonDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        cleanCommonDialogFragment.setArguments(bundle);

        cleanCommonDialogFragment.showSafely(this, "CleanCommonDialogFragment");
    }

    public static class CleanCommonDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<CleanCommonDialogActivity>
    {
        public static final int DEFAULT_TYPE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // The arguments are the bundle set in showGuideDialog, so the fragment relies on being
            // created through that method.
            String action = getArguments().getString("action");

            View dialogView = View.inflate(getContext(), R.layout.dialog_common_clean, null);

            ImageView ivFan = dialogView.findViewById(R.id.iv_fan);

            TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.deleting);

            // 3600 * 2 = 7200 degrees, twenty full turns in 3000 ms, and the decelerate
            // interpolator slows them to a stop.
            ObjectAnimator fanObjectAnimator = ObjectAnimator.ofFloat(ivFan, View.ROTATION, 0, 3600 * 2).setDuration(3000);
            fanObjectAnimator.setInterpolator(new DecelerateInterpolator());
            fanObjectAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationEnd(Animator animation)
                {
                    // Only the apk and residual-files actions get a completion title; any other
                    // action, null included, keeps the "deleting" text and logs an error, but
                    // still gets the check icon.
                    if ("action_clean_apk".equals(action))
                    {
                        tvDesc.setText(R.string.title_delete_apk_completely);
                    }
                    else if ("action_clean_residual_files".equals(action))
                    {
                        tvDesc.setText(R.string.title_delete_residual_files_completely);
                    }
                    else
                    {
                        LOG.error("Unknown action: " + action, null);
                    }

                    ivFan.setImageResource(R.drawable.ic_vector_check_primary);
                }
            });
            fanObjectAnimator.start();

            View ivClose = dialogView.findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
            ivClose.setOnClickListener(new d_2(this, 25));

            // The title is hidden, so the inflated view is the whole dialog body.
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            // Finishing the activity on dismiss keeps the dialog host from lingering as an empty
            // screen.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
        }
    }
}
