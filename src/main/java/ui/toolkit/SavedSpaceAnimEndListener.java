/*
 * Runs when the saved-space count-up animation ends and writes the exact total, formatted by
 * MeFragment.formatSize, into the number and unit labels. The final display therefore does not
 * depend on the last animation frame.
 */
package ui.toolkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SavedSpaceAnimEndListener extends AnimatorListenerAdapter {
    public final MeFragment fragment;
    public final long savedSpace;

    public SavedSpaceAnimEndListener(MeFragment fragment, long savedSpace) {
        this.fragment = fragment;
        this.savedSpace = savedSpace;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MeFragment fm = this.fragment;
        MeFragment.FileSizeText fileSizeText = MeFragment.formatSize(this.savedSpace);
        fm.savedSpaceNumberView.setText(fileSizeText.value);
        fm.savedSpaceUnitView.setText(fileSizeText.unit);
    }
}
