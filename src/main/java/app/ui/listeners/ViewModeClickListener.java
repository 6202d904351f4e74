/*
 * Returns the settings screen's title bar to view mode, undoing the search mode that
 * TitleBarSearchListener opens.
 */
package app.ui.listeners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;

public final class ViewModeClickListener implements View.OnClickListener {
    public final TelsaRaSettingActivity activity;

    public ViewModeClickListener(TelsaRaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleBar.setTitleMode(TitleBar.Mode.View);
    }
}
