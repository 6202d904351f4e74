/*
 * Title bar button handler on the disguise lock screen that starts the guide. The intent carries
 * no extras, and the lock screen is not finished, so it stays below the guide in the back stack.
 */
package lockui;

import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * "Help" of the disguise lock screen: opens the disguise guide.
 */
public final class DisguiseHelpClickListener implements TitleBar.ButtonClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseHelpClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, DisguiseLockGuideActivity.class));
    }
}
