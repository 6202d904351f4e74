/*
 * Presenter for the app-lock list screen. While resumed, it shows the stored lock state, reloads
 * the locked apps with LoadLockedAppsTask and listens on EventBus. A lock-state change updates the
 * view, and a lock removal triggers another reload. refresh loads the remaining apps and appends
 * them through emptyListener. Header actions either switch the lock on or open the security
 * question screen. onDestroy cancels the three tasks it may hold. Every entry point returns early
 * while no view is attached.
 */
package ora.lib.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.media3.exoplayer.trackselection.o_2;

import app.taskresult.view.ItemListView;
import app.taskresult.view.ResultView;

import applock.adapter.HeaderItem;

import mvp.BasePresenter;

import lockcore.AppLockManager;

import com.safedk.android.utils.Logger;

import common.TaskRunner;

import events.LockEnabledChangedEvent;

import model.RemoveAppLockEvent;

import task.LoadAppsTask;
import task.LoadLockedAppsTask;
import task.UpdateLockedAppsTask;

import java.util.HashSet;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppLockAppListPresenter extends BasePresenter<ItemListView> implements ResultView {
    public LoadLockedAppsTask lockStateTask;
    public LoadAppsTask loadAppsTask;
    public UpdateLockedAppsTask updateAppsTask;

    @Override
    public final void onDestroy() {
        if (lockStateTask != null) {
            lockStateTask.listener = null;
            lockStateTask.cancel(true);
            lockStateTask = null;
        }

        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
            loadAppsTask.listener = null;
            loadAppsTask = null;
        }

        if (updateAppsTask != null) {
            updateAppsTask.cancel(true);
            updateAppsTask.listener = null;
            updateAppsTask = null;
        }
    }

    @Override
    public final void onResume() {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // A missing file or key reads as false.
        SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean lockEnabled = preferences != null && preferences.getBoolean("lock_enabled", false);
        view.setLoading(lockEnabled);

        reloadLockedApps();
        // EventBus rejects a second registration of the same subscriber, so repeated resumes check
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume, so events arrive only while the screen is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    public final void reloadLockedApps() {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // The running task is detached and cancelled, so its result cannot overwrite the newer
        // load.
        if (lockStateTask != null) {
            lockStateTask.listener = null;
            lockStateTask.cancel(true);
        }

        Context context = view.getContext();
        LoadLockedAppsTask task = new LoadLockedAppsTask();
        // The task gets the application context, not the view's.
        task.context = context.getApplicationContext();
        task.lockManager = AppLockManager.getInstance(task.context);
        lockStateTask = task;
        lockStateTask.listener = loadListener;
        TaskRunner.execute(lockStateTask, new Void[0]);
    }

    public final o_2 loadListener = new o_2(this, 14);

    @Override
    public final void showTask(HeaderItem headerItem) {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (headerItem != null) {
            int itemType = headerItem.type;
            // Type 1 turns locking on and starts the monitor. Type 2 opens the security question
            // screen. Any other type, or a null header, does neither.
            if (itemType == 1) {
                AppLockManager.getInstance(context).setLockEnabled(true);
                AppLockManager.getInstance(context).startMonitor();
            } else if (itemType == 2) {
                Intent intent = new Intent(context, SecurityQuestionActivity.class);
                safeStartActivity(context, intent);
            }
        }

        // Reached in every case, including a null header.
        view.onItemSelected(null);
    }

    @Override
    public final void refresh() {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // Results come back through emptyListener and are appended with showMoreItems.
        loadAppsTask = new LoadAppsTask(view.getContext());
        loadAppsTask.listener = emptyListener;
        TaskRunner.execute(loadAppsTask, new Void[0]);
    }

    /**
     * The apps that are not locked yet are added below the locked ones.
     */
    public final LoadAppsTask.Listener emptyListener = new LoadAppsTask.Listener() {
        @Override
        public void onAppsLoaded(java.util.List<app.packageinfo.PackageKey> apps) {
            ItemListView view = AppLockAppListPresenter.this.view;
            if (view != null) {
                view.showMoreItems(apps);
            }
        }
    };

    @Override
    public final void setSelectedItems(HashSet selectedItems) {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        updateAppsTask = new UpdateLockedAppsTask(context, selectedItems);
        TaskRunner.execute(updateAppsTask, new Void[0]);
    }

    @Subscribe
    public void onLockEnabledChangedEvent(LockEnabledChangedEvent event) {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // For example, enabling gives setLoading(true) and clears the selected item, while
        // disabling only gives setLoading(false).
        boolean enabled = event.enabled;
        view.setLoading(enabled);
        if (enabled) {
            view.onItemSelected(null);
        }
    }

    @Subscribe
    public void onRemoveApplockEvent(RemoveAppLockEvent event) {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // A lock removed elsewhere makes this list reload its locked apps.
        reloadLockedApps();
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
