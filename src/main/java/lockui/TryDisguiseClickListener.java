/*
 * Opens the guide's translation view, which shows the fake message; moving on needs the long press
 * handled by DisguiseOkLongClickListener, not a plain tap.
 */
package lockui;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * The disguise guide's "Try" button: shows the fake force-stop message, whose OK button is
 * long-pressed to go on.
 */
public final class TryDisguiseClickListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public TryDisguiseClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.translationView.open();
    }
}
