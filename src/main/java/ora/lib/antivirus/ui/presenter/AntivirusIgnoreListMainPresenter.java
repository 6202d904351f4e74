package ora.lib.antivirus.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.antivirus.AntivirusIgnoreManager;
import app.core.AppInfoUtil;
import app.key.CacheKey;
import app.protection.view.ItemListView;
import app.protection.view.ItemView;
import logging.Logger2;
import model.IgnoredApp;
import mvp.BasePresenter;

/**
 * Ignore list screen (AntivirusIgnoreListMainActivity): loads the ignored packages that are still
 * installed (named, sorted by name) when the screen starts (its views are set by then), and takes one app off the list.
 */
public class AntivirusIgnoreListMainPresenter extends BasePresenter<ItemListView> implements ItemView {
    public static final Logger2 logger = Logger2.forClass(AntivirusIgnoreListMainPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onStart() {
        loadIgnoreList();
    }

    public final void loadIgnoreList() {
        if (view == null) return;
        final Context context = view.getContext().getApplicationContext();
        view.onLoaded();
        new Thread(() -> {
            List<CacheKey> keys = new ArrayList<>();
            for (Object o : AntivirusIgnoreManager.getInstance(context).getIgnoredPackages()) {
                String packageName = ((IgnoredApp) o).packageName;
                // Apps uninstalled since they were ignored are not shown.
                if (!AppInfoUtil.isAppInstalled(context, packageName)) continue;
                CacheKey key = new CacheKey(packageName);
                key.defaultName = AppInfoUtil.getAppName(context, packageName);
                keys.add(key);
            }
            Collections.sort(keys);
            handler.post(() -> {
                if (view != null) view.showItems(keys);
            });
        }, "IgnoreListLoad").start();
    }

    /**
     * Takes the app off the ignore list (it is scanned again from now on) and drops its row.
     */
    @Override
    public final void removeIgnoredApp(CacheKey cacheKey) {
        if (view == null || cacheKey == null) return;
        Context context = view.getContext();
        AntivirusIgnoreManager.getInstance(context).dbHelper.dbHelper
                .getWritableDatabase().delete("antivirus_ignore_app", "package_name = ?",
                        new String[]{cacheKey.packageName});
        view.removeItem(cacheKey);
    }
}
