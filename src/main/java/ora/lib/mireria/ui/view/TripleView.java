/*
 * A 50 dp item that shows one scan stage: a spinning circle around an icon while scanning, and a
 * result count that flips in when setNumber is called. startScanAnimation shows the circle and
 * rotates it once a second without end. Detaching cancels the rotation and attaching again
 * restarts it, with restartScanOnAttach recording whether it was running. setProgressNum and
 * setProgressNumColor only change the progress text, whose layout starts hidden.
 */
package ora.lib.mireria.ui.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import app.core.DensityUtils;

public class TripleView extends LinearLayout {
    public final ImageView circle;
    public final ImageView emptyCircle;
    public final FrameLayout progressLayout;
    public final TextView progressNumView;
    public final RelativeLayout resultLayout;
    public final RelativeLayout scanLayout;
    public final ImageView iconView;
    public final TextView numberView;
    /**
     * Milliseconds per full turn of the scan circle.
     */
    public final long duration;
    public ObjectAnimator rotateAnimator;
    /**
     * True only between a detach that cancelled a running rotation and the next attach.
     */
    private boolean restartScanOnAttach;

    public TripleView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.duration = 1000;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflated with no parent, so the layout root's own parameters are dropped; addView
        // supplies a fixed 50 × 50 dp size instead.
        RelativeLayout itemView = (RelativeLayout) View.inflate(context, R.layout.view_item_triple, null);
        int size = DensityUtils.dpToPxWithContext(context, 50.0f);
        addView(itemView, new LinearLayout.LayoutParams(size, size));

        emptyCircle = (ImageView) findViewById(R.id.iv_circle_empty);
        circle = (ImageView) findViewById(R.id.iv_circle);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        scanLayout = (RelativeLayout) findViewById(R.id.rl_scan);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result);
        numberView = (TextView) findViewById(R.id.tv_num);
        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);
        progressLayout.setVisibility(GONE);
        progressNumView = (TextView) findViewById(R.id.tv_progress_num);
    }

    public final void startScanAnimation() {
        progressLayout.setVisibility(GONE);
        circle.setVisibility(VISIBLE);
        emptyCircle.setVisibility(GONE);
        iconView.setAlpha(1.0f);

        // The animator is built once and reused; later calls only start it.
        if (rotateAnimator == null) {
            // Turns from 0 to 359 degrees each second, repeating indefinitely at constant speed.
            rotateAnimator = ObjectAnimator.ofFloat(circle, ImageView.ROTATION, 0.0f, 359.0f);
            rotateAnimator.setDuration(duration);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        // The isStarted check keeps a second call from restarting a rotation already in progress.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Deprecated
    public void setNumber(int number) {
        numberView.setText(String.valueOf(number));

        AnimatorSet animatorSetIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.flip_anim_in);
        AnimatorSet animatorSetOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.flip_anim_out);
        // Camera distance of density × 1600 (4800 at density 3) keeps the flip's perspective mild
        // so the rotating layouts are not drawn far past their bounds.
        float scale = getResources().getDisplayMetrics().density * 1600.0f;

        scanLayout.setCameraDistance(scale);
        resultLayout.setCameraDistance(scale);
        // The out animation runs on the scan layout and the in animation on the result layout,
        // both started together.
        animatorSetOut.setTarget(scanLayout);
        animatorSetIn.setTarget(resultLayout);
        animatorSetOut.start();
        animatorSetIn.start();
        resultLayout.setVisibility(VISIBLE);
    }

    public void setProgressNum(int num) {
        progressNumView.setText(String.valueOf(num));
    }

    public void setProgressNumColor(@ColorInt int color) {
        progressNumView.setTextColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a rotation that detach had cancelled, never one that was not started.
        if (restartScanOnAttach && rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
        // Cleared on every attach so a later attach does not restart the rotation again.
        restartScanOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            restartScanOnAttach = true;
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
