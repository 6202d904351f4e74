/*
 * Starts the guide's translation animation sequence from its first animator, or stops it if the
 * sequence has already begun.
 */
package app.listener;

import android.animation.ObjectAnimator;
import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideStartListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideStartListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TranslationView translationView = activity.translationView;
        // An index of -1 marks a sequence that has not started. Only then are running and index 0
        // set and the first animator started; any other index leads to stop.
        if (translationView.currentIndex == -1) {
            translationView.running = true;
            translationView.currentIndex = 0;
            ((ObjectAnimator) translationView.animators.get(0)).start();
            return;
        }
        translationView.stop();
    }
}
