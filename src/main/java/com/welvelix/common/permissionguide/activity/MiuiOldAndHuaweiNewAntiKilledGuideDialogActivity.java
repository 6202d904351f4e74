/*
 * Shows the how-to dialog shared by old MIUI and new Huawei, with an animated title.
 * onCreateDialog loads two animations and installs a title binder that stores the sliding panel
 * and the app icon in fields. onStart then posts startAnimationTask to run 2 seconds later, and
 * the task plays the slide-down animation on the panel. onStop stops the animation and removes the
 * pending task. This order means the binder must have set panelView before onStart runs.
 * Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.activity.ThinkActivity;
import app.core2.StoragePermissionUtil.PermissionSlideItem;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends BaseAntiKilledGuideDialogActivity {

    public static class MiuiOldAndHuaweiNewHowToDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {
        public static final int DEFAULT_INT = 0;

        /**
         * Assigned only by the title binder; onStart, onStop and startAnimationTask all
         * dereference it.
         */
        public View panelView;
        public ImageView iconView;
        /**
         * Both animations are loaded in onCreateDialog; startAnimationTask plays
         * slideDownAnimation.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;

        // Slides the panel down once the dialog has been visible for a moment
        public final Runnable startAnimationTask = new Runnable() {
            @Override
            public void run() {
                // Reads the fields when it runs, not when it is posted, so panelView and
                // slideDownAnimation must be set by then.
                panelView.startAnimation(slideDownAnimation);
            }
        };

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            PermissionDescriptor descriptor = permissionHelper.getProvider();

            String messageText;
            messageText = getString(R.string.dialog_msg_miui_how_to_anti_killed_1) +
                    "<br>" +
                    getString(R.string.dialog_msg_miui_how_to_anti_killed_2, descriptor.getDescription()
                    );

            // Loaded before the dialog is built, so they exist by the time onStart posts the task.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_miui;
            // The title binder keeps the sliding panel and the app icon for onStart/onStop.
            builder.titleViewBinder = view -> {
                panelView = view.findViewById(R.id.ll_slide_panel);
                iconView = view.findViewById(R.id.iv_app);
                // The descriptor is cast to PermissionSlideItem, so another descriptor type throws
                // ClassCastException when the title is bound.
                iconView.setImageDrawable(((PermissionSlideItem) descriptor).getIconDrawable());
            };
            builder.titleSize = ThinkDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageText);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // The delay is 2 * 1000 = 2000 ms. The task is posted on the panel, which lets onStop
            // cancel it through the same view.
            panelView.postDelayed(startAnimationTask, 2 * 1000);
        }

        @Override
        public void onStop() {
            // clearAnimation stops a slide already running, and removeCallbacks drops one still
            // pending. If the fragment stops within the 2 s window, nothing fires afterwards. The
            // next onStart posts the task again, so the slide replays after every restart.
            panelView.clearAnimation();
            panelView.removeCallbacks(startAnimationTask);
            super.onStop();
        }
    }

    @Override
    public void showHowToDoDialog() {
        MiuiOldAndHuaweiNewHowToDialogFragment fragment = new MiuiOldAndHuaweiNewHowToDialogFragment();
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }
}
