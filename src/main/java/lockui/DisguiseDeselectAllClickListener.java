package lockui;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.packageinfo.AppLabel;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/**
 * "Deselect all" of the disguise lock screen: drops the disguise of every listed app.
 */
public final class DisguiseDeselectAllClickListener implements TitleBar.ButtonClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseDeselectAllClickListener(DisguiseLockActivity activity) {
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
            if (app.systemApp) {
                activity.presenterDelegate.getPresenter().onItemDelete(app);
            }
        }
    }
}
