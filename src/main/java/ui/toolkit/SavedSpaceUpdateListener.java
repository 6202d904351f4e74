/*
 * Updates the saved-space labels on every animation frame with the share of the total reached so
 * far, formatted by MeFragment.formatSize, so the figure counts up.
 */
package ui.toolkit;

import android.animation.ValueAnimator;

public final class SavedSpaceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MeFragment fragment;
    public final long savedSpace;

    public SavedSpaceUpdateListener(MeFragment fragment, long savedSpace) {
        this.fragment = fragment;
        this.savedSpace = savedSpace;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MeFragment fm = this.fragment;
        // Multiplies the total by the animated fraction in float arithmetic. For example, 2048 at
        // 0.5 gives 1024, shown as "1.0" "KB". Large totals lose precision in float, so
        // intermediate values are approximate.
        MeFragment.FileSizeText fileSizeText =
                MeFragment.formatSize((long) (((float) this.savedSpace) *
                        ((Float) valueAnimator.getAnimatedValue()).floatValue()));
        fm.savedSpaceNumberView.setText(fileSizeText.value);
        fm.savedSpaceUnitView.setText(fileSizeText.unit);
    }

}
