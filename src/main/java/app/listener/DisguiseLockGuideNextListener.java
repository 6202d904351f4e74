/*
 * On click, stops the guide's translation animation if it is running; otherwise it closes the
 * guide activity.
 */
package app.listener;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;
import ora.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideNextListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideNextListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TranslationView translationView = activity.translationView;
        // So a tap during playback only stops the animation, and a later tap exits the guide.
        if (translationView.running) {
            translationView.stop();
        } else {
            activity.finish();
        }
    }
}
