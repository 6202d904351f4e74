/*
 * Switches the settings screen's title bar into search mode when its search button is clicked.
 */
package app.ui.listeners;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;

public final class TitleBarSearchListener implements TitleBar.ButtonClickListener {
    public final TelsaRaSettingActivity activity;

    public TitleBarSearchListener(TelsaRaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.titleBar.setTitleMode(TitleBar.Mode.Search);
    }
}
