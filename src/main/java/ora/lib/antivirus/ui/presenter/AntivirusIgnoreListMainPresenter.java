package ora.lib.antivirus.ui.presenter;

import android.content.Context;

import androidx.media3.common.s_2;

import mvp.BasePresenter;

import java.util.List;

import app.antivirus.AntivirusIgnoreManager;

import ki.AppInfoLoadTask;
import ki.IgnoreListLoadTask;

import mi.AppInfo;

import pi.AntivirusIgnoreListMainPresenter2;
import pi.AntivirusIgnoreListMainView;

import logging.Logger2;
import common.TaskRunner;

/**
 * Loads the ignored package list and runs the un-ignore task for one app.
 */
public class AntivirusIgnoreListMainPresenter extends BasePresenter<AntivirusIgnoreListMainView> implements AntivirusIgnoreListMainPresenter2 {
    public static final Logger2 logger = Logger2.forClass(AntivirusIgnoreListMainPresenter.class);

    public IgnoreListLoadTask loadIgnoreTask;
    public AppInfoLoadTask removeTask;

    public final IgnoreListLoadTask.LoadListener ignoreListListener = new IgnoreListLoadTask.LoadListener() {
        @Override
        public void onLoadAppsStarted() {
        }

        @Override
        public void onLoadAppsFinished(List<String> packageList) {
            if (view == null) return;

            // A null or empty result leaves the view's current list untouched, so removing the
            // last ignored app does not clear it here.
            if (packageList != null && !packageList.isEmpty()) {
                view.setIgnoreList(packageList);
            }
        }
    };

    public final s_2 callback = new s_2(this, 17);

    @Override
    public final void onDestroy() {
        if (loadIgnoreTask != null) {
            // Listeners and callbacks are detached before cancel so no late result reaches a
            // destroyed view.
            loadIgnoreTask.listener = null;
            loadIgnoreTask.cancel(true);
            loadIgnoreTask = null;
        }

        if (removeTask != null) {
            removeTask.callback = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }

    @Override
    public final void loadIgnoreList() {
        if (view == null) return;
        Context context = view.getContext();

        IgnoreListLoadTask task = new IgnoreListLoadTask();
        task.ignoreManager = AntivirusIgnoreManager.getInstance(context);
        // Asks the task for ignored packages rather than the rest.
        task.loadIgnored = true;
        loadIgnoreTask = task;
        task.listener = ignoreListListener;
        TaskRunner.execute(task);
    }

    @Override
    public final void loadAppInfo(AppInfo appInfo) {
        if (view == null) return;
        Context context = view.getContext();

        AppInfoLoadTask task = new AppInfoLoadTask();
        task.ignoreManager = AntivirusIgnoreManager.getInstance(context);
        // false makes the task take the app off the ignore list, matching the removeTask field
        // name.
        task.ignore = false;
        task.appInfo = appInfo;
        // Each call overwrites removeTask; an earlier task still running is no longer cancelled by
        // onDestroy.
        removeTask = task;
        task.callback = callback;
        TaskRunner.execute(task);
    }
}
