/*
 * One listener class serves five animators. The constructor fixes a target object and a kind, and
 * each update casts the target to the type that kind expects and pushes the animated value into
 * it. The target and kind must agree, and kinds 1, 2 and 5 need an animator that produces Float
 * values, or the cast fails on the first frame. Unknown kinds do nothing.
 */
package app.cleancount;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.networkspeed.ui.view.GaugeView;
import ora.lib.videocompress.ui.view.ProgressFrameView;

/**
 * Animator update listener shared by several screens; kind picks the target and what the
 * animated value drives.
 */
public final class CleanCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The screen or view the animation drives; its type is decided by kind and is not checked
     * here.
     */
    public final Object target;
    public final int kind;

    public CleanCountUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1:
                // Virus pattern update not needed: its button fades in as it slides up.
                ((VirusPatternUpdateActivity) target).actionButton.setAlpha((Float) animation.getAnimatedValue());
                break;
            case 2: {
                // Junk clean mask: the circle grows with the animated value, then redraws.
                ora.lib.common.ui.view.MaskingView maskingView = (ora.lib.common.ui.view.MaskingView) target;
                maskingView.progress = (Float) animation.getAnimatedValue();
                // invalidate makes the view redraw with the new progress on its next frame.
                maskingView.invalidate();
                break;
            }
            case 3:
                // Empty folder cleaner: the cleaned count counts up.
                ((CleanEmptyFolderActivity) target).cleanedCountText.setText(String.valueOf(animation.getAnimatedValue()));
                break;
            case 4:
                // Speed test gauge: pointer and text fade in (0..255).
                GaugeView.applyAnimatedAlpha((GaugeView) target, animation);
                break;
            case 5: {
                // Video compress progress frame: the border grows with the animated progress.
                ProgressFrameView frame = (ProgressFrameView) target;
                frame.progress = (Float) animation.getAnimatedValue();
                frame.updateSegments();
                break;
            }
            default:
                break;
        }
    }
}
