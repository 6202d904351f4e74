/*
 * Click handler that closes the developer activity it was given, so the clicked view acts as that
 * screen's back button.
 */
package alvavel.ui.listener;

import android.view.View;

import ora.lib.alvavel.ui.activity.AlvaVelDeveloperActivity;

public final class DeveloperBackListener implements View.OnClickListener {
    public final AlvaVelDeveloperActivity activity;

    public DeveloperBackListener(AlvaVelDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
