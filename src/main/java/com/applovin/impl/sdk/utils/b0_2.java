/*
 * Starts the result transition of the video compressing screen. A 500 ms ValueAnimator runs the
 * summary view's height from its current value down to 200 dp. CompressAnimationListener applies
 * each frame to the summary and icon layout params, starting from the icon's vertical bias, its
 * width, half that width and its bottom margin. When the animator ends,
 * AnimatorEndRunnableListener runs UiActionRunnable case 11.
 */
package com.applovin.impl.sdk.utils;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DensityUtils;
import app.listeners2.UiActionRunnable;
import ora.lib.videocompress.ui.activity.AnimatorEndRunnableListener;
import ora.lib.videocompress.ui.activity.CompressAnimationListener;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * The video compressing screen after its result interstitial (posted by ResultConsumer): the
 * full-screen summary shrinks to a header and the check icon moves up and shrinks
 * (CompressAnimationListener), then the result list and its save/replace bar come in
 * (UiActionRunnable's compressing-screen case).
 */
public final class b0_2 implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean hasSuccess;
    public final boolean adShown;

    public b0_2(VideoCompressingActivity activity, boolean hasSuccess, boolean adShown) {
        this.activity = activity;
        this.hasSuccess = hasSuccess;
        this.adShown = adShown;
    }

    @Override
    public void run() {
        // Whether the ad showed does not change the result screen.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup.LayoutParams summaryParams = activity.resultSummaryView.getLayoutParams();
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) activity.okIconView.getLayoutParams();
        // The icon's current width is its start size and half of it is passed as well; for
        // example, a 96 px icon gives 96 and 48.
        int iconSize = activity.okIconView.getWidth();
        // Both ends are in pixels, so the 200 dp end value is converted for the screen's density
        // before the animator gets it.
        ValueAnimator animator = ValueAnimator.ofInt(activity.resultSummaryView.getHeight(), DensityUtils.dpToPx(200.0F));
        animator.setDuration(500);
        animator.addUpdateListener(new CompressAnimationListener(activity, summaryParams, iconParams,
                iconParams.verticalBias, iconSize, iconSize / 2, iconParams.bottomMargin));
        // The end listener is attached before start, so the case 11 step cannot be missed.
        animator.addListener(new AnimatorEndRunnableListener(animator, new UiActionRunnable(activity, 11)));
        // The bar waits below the screen until the list is shown.
        activity.findViewById(clean.master.antivirus.battery.ora.R.id.v_bottom)
                .setTranslationY(activity.findViewById(clean.master.antivirus.battery.ora.R.id.v_bottom).getHeight());
        animator.start();
    }
}
