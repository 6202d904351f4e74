/*
 * Map step that writes a one-time flag to the "app_lock" preferences and returns the same list
 * object it received. This lets it sit between loading the locked apps and showing them.
 */
package handlers;

import android.content.Context;
import android.content.SharedPreferences;

import app.packageinfo.AppLabel;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * First opening of the disguise lock screen: records that the disguise list was set up
 * ("is_disguise_lock_inited") and passes the locked apps on unchanged.
 */
public final class DisguiseInitFunction implements Function<List<AppLabel>, List<AppLabel>> {
    public final DisguiseLockPresenter presenter;

    public DisguiseInitFunction(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<AppLabel> apply(List<AppLabel> apps) {
        Context context = presenter.lockManager.mAppContext;
        // The private preferences file is opened through the lock manager's application context.
        SharedPreferences preferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (preferences != null) {
            // apply writes asynchronously, so the flag may not be on disk yet when the list moves
            // on.
            preferences.edit().putBoolean("is_disguise_lock_inited", true).apply();
        }
        return apps;
    }
}
