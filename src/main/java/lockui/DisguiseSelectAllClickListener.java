package lockui;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.packageinfo.AppLabel;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/**
 * "Select all" of the disguise lock screen: disguises every listed app not disguised yet.
 */
public final class DisguiseSelectAllClickListener implements TitleBar.ButtonClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseSelectAllClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        List<AppLabel> apps = activity.disguiseAdapter.items;
        if (apps == null) {
            return;
        }
        // systemApp is the adapter's "disguised" flag
        for (AppLabel app : new ArrayList<>(apps)) {
            if (!app.systemApp) {
                activity.presenterDelegate.getPresenter().onItemClick(app);
            }
        }
    }
}
