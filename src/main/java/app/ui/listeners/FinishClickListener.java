/*
 * Closes the settings activity it was built with when the clicked view is tapped.
 */
package app.ui.listeners;

import android.view.View;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final TelsaRaSettingActivity activity;

    public FinishClickListener(TelsaRaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
