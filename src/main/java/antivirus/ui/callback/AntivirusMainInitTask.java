/*
 * A title-bar click listener bound to one antivirus screen; each click starts the settings screen,
 * using that activity as the launch context.
 */
package antivirus.ui.callback;

import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;

/**
 * The settings button of the antivirus scan screen's title bar: opens the antivirus settings.
 */
public final class AntivirusMainInitTask implements TitleBar.ButtonClickListener {
    /**
     * Kept for the listener's whole lifetime, because every click needs it as the intent's
     * context.
     */
    public final AntivirusMainActivity activity;

    public AntivirusMainInitTask(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
    }
}
