/*
 * Builds one AppLabel per row of the lock data source, in cursor order, for DisguiseLockPresenter.
 * The cursor is closed when the loop ends or throws.
 */
package handlers;

import android.database.Cursor;

import app.packageinfo.AppLabel;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the locked apps with their disguise flags (the AppLabel boolean) from the lock database.
 */
public final class DisguiseCheckHandler implements Callable<List<AppLabel>> {
    public final DisguiseLockPresenter presenter;

    public DisguiseCheckHandler(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<AppLabel> call() {
        List<AppLabel> apps = new ArrayList<>();
        try (Cursor cursor = presenter.lockManager.dataSource.queryAll()) {
            int packageIndex = cursor.getColumnIndex("package_name");
            int disguiseIndex = cursor.getColumnIndex("disguise_lock");
            while (cursor.moveToNext()) {
                // Only a stored value of exactly 1 counts as disguised; any other value gives
                // false.
                apps.add(new AppLabel(cursor.getString(packageIndex), cursor.getInt(disguiseIndex) == 1));
            }
        }
        // With no rows this is an empty list, never null.
        return apps;
    }
}
