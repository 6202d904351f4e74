/*
 * One listener object stands in for many unrelated callbacks: it implements every interface those
 * callers need, and each method acts only when id a matches the caller it was built for, doing
 * nothing otherwise. The object b is cast to the type that id expects, usually a presenter whose
 * view may be null once its screen is gone, so most branches check the view before calling it. An
 * instance holds nothing beyond a and b and is bound to a single id, so a call arriving through
 * any other interface is ignored.
 */
package androidx.media3.exoplayer.trackselection;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import app.selmemex.view.AddGameView;
import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.Settings;

import app.selmemex.task.InitGamesTask;
import appadapter.AppListAdapter;
import app.packageinfo.PackageKey;
import ora.lib.applock.ui.presenter.AppLockAppListPresenter;
import task.LoadLockedAppsTask;
import task.LoadDisguiseAppsTask;
import app.packageinfo.AppLabel;
import app.taskresult.view.SelectableItemView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import app.taskresult.view.ItemListView;
import java.util.List;
import android.view.View;

import app.core2.StoragePermissionUtil;
import app.ui.listitem.ListItemView;
import com.welvelix.common.permissionguide.activity.HuaweiDialogViewBinder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Timed;

import app.digest.AlvaVelMainView;
import app.presenter.AppListView;
import app.ui2.ActionView;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Shared listener of several tasks, chosen by id (a); b is the object it reports to.
 * Id 11: the home title bar's widget button. Id 17: the duplicate files' Selection button. Id 12: the game-list init task of the main screen; the
 * task itself reads b (the MainPresenter). Id 18: the junk clean developer list. Id 19: the developer permissions list.
 * Id 20: the permission manager's package-visibility request; id 22: the similar-photo scan states.
 * Id 14: the locked apps loaded for the app lock list. Id 15: the disguise lock screen's apps loaded.
 */
public final class o_2 implements RuntimePermissionHelper.PermissionResultCallback, com.velvotra.core.AdsManager.NativeAdLoadListener, Consumer<Object>, InitGamesTask.Listener,
        TitleBar.ButtonClickListener, ListItemView.ItemClickListener,
        ThinkDialogFragment.Builder.TitleViewBinder, AppListAdapter.ActionListener,
        LoadLockedAppsTask.Listener, LoadDisguiseAppsTask.Listener {
    /**
     * Selects the branch in every method; a method with no branch for this id does nothing.
     */
    public final int a;
    /**
     * Its type depends on the id; a mismatched pairing fails with ClassCastException only in the
     * method the caller uses.
     */
    public final Object b;

    /**
     * The target comes first and the id second, the reverse of the field order, e.g. new
     * o_2(presenter, 20).
     */
    public o_2(Object b, int a) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onResult(boolean granted) {
        if (a == 20) {
            // The app list loads once the permission answer is in; a dropped view ignores it.
            AppListView view = (AppListView) ((PermissionManagerAppPresenter) b).view;
            if (view != null) {
                // The answer is forwarded as-is, so a refusal sets loading to false and a grant
                // sets it to true.
                view.setLoading(granted);
            }
        }
        if (a == 25) {
            // Speed test prepare screen: location answer in; granted goes on to the Wi-Fi check.
            AddGameView view = (AddGameView) ((PrepareNetworkSpeedTestPresenter) b).view;
            if (view != null) {
                // A refusal disables adding; a grant enables it.
                view.setAddEnabled(granted);
            }
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        if (a == 21) {
            // Secure browser home page: its native ad has loaded, show it below the shortcuts.
            WebBrowserActivity activity = (WebBrowserActivity) b;
            // Skips rendering when the activity is finishing or holds no ad view, since render is
            // called on adView below.
            if (activity.isFinishing() || activity.adView == null) {
                return;
            }
            android.view.ViewGroup container = activity.homePageView.findViewById(clean.master.antivirus.battery.ora.R.id.fl_ad_container);
            // The container is made visible before render fills it with the default layout under
            // this page's placement tag.
            container.setVisibility(android.view.View.VISIBLE);
            activity.adView.render(container, adlayout.NativeAdLayouts.defaultLayout(), "N_SafeBrowser", null);
        }
    }

    @Override
    public final void accept(Object value) {
        if (a == 22) {
            // A timed scan state of the similar-photo presenter: loaded groups go to the screen.
            AlvaVelMainPresenter.ScanState state = ((Timed<AlvaVelMainPresenter.ScanState>) value).value();
            AlvaVelMainView view = (AlvaVelMainView) ((AlvaVelMainPresenter) b).view;
            // States whose groups are null are skipped, so only a state carrying groups reaches
            // the screen.
            if (view != null && state.groups != null) {
                view.onPhotoGroupsLoaded(state.groups);
            }
        }
    }

    @Override
    public final void onClick() {
        if (a == 11) {
            // The home title bar's widget button opens the widgets screen.
            ui.toolkit.HomeFragment fragment = (ui.toolkit.HomeFragment) b;
            // A fragment detached from its activity has no context; the click is then dropped
            // instead of building an Intent from null.
            if (fragment.getContext() != null) {
                fragment.startActivity(new Intent(fragment.getContext(), WidgetFunctionActivity.class));
            }
        }
        if (a == 17) {
            // Duplicate files: the Selection title button offers keep newest, keep oldest, deselect all.
            ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity activity = (ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity) b;
            // A new dialog is built on each click and shown under a fixed tag.
            new ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity.SelectionDialogFragment().showSafely(activity, "SelectionDialogFragment");
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        if (a == 18) {
            // Junk clean developer screen: row 2 creates test junk, row 3 cleans empty folders.
            ActionView presenter = ((ora.lib.mireria.ui.activity.MireRiaDeveloperActivity) b).presenterDelegate.getPresenter();
            // Rows are told apart by id, not position; any other id does nothing.
            if (id == 2) {
                presenter.onStart();
            } else if (id == 3) {
                presenter.onStop();
            }
            // Returns so the a == 19 check below is never reached for this id.
            return;
        }
        if (a == 19) {
            // Developer permissions list: each row opens the system screen of that permission.
            PermissionsDeveloperActivity activity = (PermissionsDeveloperActivity) b;
            // The package: URI scopes the settings pages to this app; it is built before the
            // switch, even for ids that do not use it.
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            switch (id) {
                case 105:
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                    break;
                case 106:
                    // 106 opens the general usage-access list, while 107 sends the same action
                    // scoped to this app by the URI.
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    break;
                case 107:
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, packageUri));
                    break;
                case 108:
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    break;
                case 109:
                    // Request codes 102 here and 101 for 110 let the activity's result handler
                    // tell these two returns apart; the other rows start without a result.
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri), 102);
                    break;
                case 110:
                    activity.startActivityForResult(new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), 101);
                    break;
                case 111:
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri));
                    break;
                case 112:
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri));
                    break;
                default:
                    // Unknown ids open nothing.
                    break;
            }
        }
    }

    /**
     * Id 9: title of the OnePlus anti-killed guide dialog; tints the panel and shows the app icon of
     * the guide's PermissionSlideItem, as HuaweiDialogViewBinder does.
     */
    @Override
    public final void bindTitleView(View view) {
        if (a == 9) {
            // A new binder is created on every bind and does all the work, with the slide item as
            // its data.
            new HuaweiDialogViewBinder((StoragePermissionUtil.PermissionSlideItem) b).bindTitleView(view);
        }
    }

    @Override
    public final void onLockedAppsLoaded(List<PackageKey> lockedApps) {
        if (a == 14) {
            // The locked apps go first; the list then asks for the other apps.
            ItemListView view = ((AppLockAppListPresenter) b).view;
            // Once the view is detached the loaded list is dropped.
            if (view != null) {
                view.showItems(lockedApps);
            }
        }
    }

    @Override
    public final void onDisguiseAppsLoaded(List<AppLabel> apps) {
        if (a == 15) {
            SelectableItemView view = (SelectableItemView) ((DisguiseLockPresenter) b).view;
            // A detached view discards the list; nothing here keeps it for a later attach.
            if (view != null) {
                view.showList(apps);
            }
        }
    }
}
