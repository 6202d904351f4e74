/*
 * Applies one change to every app in the disguise adapter: each app whose flag differs from the
 * target is sent to the presenter, as a click to disguise it or a delete to drop its disguise.
 */
package lockui;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.packageinfo.AppLabel;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/**
 * "Select all" of the disguise lock screen: disguises every listed app not disguised yet.
 * DisguiseDeselectAllClickListener is the same walk the other way.
 */
public class DisguiseSelectAllClickListener implements TitleBar.ButtonClickListener {
    public final DisguiseLockActivity activity;
    /** True: disguise the apps not disguised yet; false: drop the disguise of the disguised ones. */
    public final boolean disguise;

    public DisguiseSelectAllClickListener(DisguiseLockActivity activity) {
        this(activity, true);
    }

    public DisguiseSelectAllClickListener(DisguiseLockActivity activity, boolean disguise) {
        this.activity = activity;
        this.disguise = disguise;
    }

    @Override
    public void onClick() {
        List<AppLabel> apps = activity.disguiseAdapter.items;
        // With no list loaded yet, the click does nothing.
        if (apps == null) {
            return;
        }
        // systemApp is the adapter's "disguised" flag
        for (AppLabel app : new ArrayList<>(apps)) {
            // The loop walks a copy so presenter calls that change the adapter's list cannot upset
            // it; apps already in the target state are skipped, e.g. with disguise true only apps
            // whose flag is false are sent.
            if (app.systemApp != disguise) {
                if (disguise) {
                    activity.presenterDelegate.getPresenter().onItemClick(app);
                } else {
                    activity.presenterDelegate.getPresenter().onItemDelete(app);
                }
            }
        }
    }
}
