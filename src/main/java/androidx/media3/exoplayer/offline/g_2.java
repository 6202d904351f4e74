package androidx.media3.exoplayer.offline;

import android.app.usage.UsageStatsManager;

import java.util.Calendar;

import diaryview.AppUsageView;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import ui.ListApp;
import usage.UsageStatsHelper;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.LocaleUtils;
import android.view.View;

import app.core2.StoragePermissionUtil;
import app.ui.listitem.ListItemView;
import com.welvelix.common.permissionguide.activity.HuaweiDialogViewBinder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ui.toolkit.HomeFragment;
import adlayout.NativeAdLayouts;
import android.view.ViewGroup;
import com.velvotra.core.AdsManager;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import app.taskresult.view.SelectableItemView;
import task.LoadDisguiseAppsTask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Shared handler of several screens, chosen by id: list-row clicks (ListItemView.ItemClickListener),
 * pull-to-refresh (SwipeRefreshLayout.OnRefreshListener), title-bar buttons (TitleBar.ButtonClickListener).
 * Id 28 (AppPermissionFragment) only carries its fragment to PermissionAppAdapter.updateEmptyState.
 * Id 18 (Callable): the disguise lock screen's locked apps with their disguise flags.
 */
public final class g_2 implements ListItemView.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, TitleBar.ButtonClickListener,
        ThinkDialogFragment.Builder.TitleViewBinder, AdsManager.NativeAdLoadListener, Callable<Object>, ObservableOnSubscribe {
    public final int id;
    public final Object target;

    public g_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * Id 16: the app diary's "today" page loads the usage since midnight; it emits one ListApp
     * (empty without the system service) and completes.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        if (id == 16) {
            UsageStatsHelper usageStatsHelper = UsageStatsHelper.getInstance(((AppUsageView) target).getContext());
            ListApp listApp = new ListApp();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            UsageStatsManager usageStatsManager = (UsageStatsManager) usageStatsHelper.context.getSystemService("usagestats");
            if (usageStatsManager == null) {
                UsageStatsHelper.LOG.error("Fail to get UsageStatsManager", null);
            } else {
                UsageStatsHelper.fillUsageStats(usageStatsHelper.context, listApp, usageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_DAILY, calendar.getTimeInMillis(), System.currentTimeMillis()));
            }
            emitter.onNext(listApp);
            emitter.onComplete();
        }
    }

    @Override
    public void onItemClick(int position, int itemId) {
        switch (id) {
            case 21: {
                // A language row: its id is the index into languageCodes (0, the default, stores none).
                ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
                String code = ChooseLanguageActivity.languageCodes[itemId];
                ChooseLanguageActivity.log.info("==> choose language: " + code);
                SharedPreferences prefs = activity.getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = prefs != null ? prefs.edit() : null;
                if (edit != null) {
                    if (code == null) {
                        edit.remove("language");
                    } else {
                        edit.putString("language", code);
                    }
                    edit.commit();
                }
                // The screens are built again in the chosen language, from the main screen.
                LocaleUtils.applyLocale(activity);
                Intent intent = new Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 22: {
                // Notification settings: the toolbar row.
                NotificationSettingActivity activity = (NotificationSettingActivity) target;
                if (itemId == 99) {
                    activity.startActivity(new Intent(activity, ToolbarSettingActivity.class));
                }
                break;
            }
            case 23: {
                SettingsActivity activity = (SettingsActivity) target;
                if (itemId == 4) {
                    activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                } else if (itemId == 5) {
                    activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
                } else if (itemId == 101) {
                    new SettingsActivity.TemperatureUnitDialog().showSafely(activity, "TemperatureUnitDialog");
                } else if (itemId == 102) {
                    activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
                } else if (itemId == 103) {
                    activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                } else if (itemId == 104) {
                    activity.startActivity(new Intent(activity, AboutActivity.class));
                }
                break;
            }
            case 17: {
                // App lock settings: Change password offers the lock types; Security question opens
                // its screen.
                AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
                if (itemId == 101) {
                    new AppLockSettingsActivity.ChooseLockTypeDialog().showSafely(activity, "ChooseLockTypeDialog");
                } else if (itemId == 104) {
                    activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
                }
                break;
            }
            case 14: {
                // Antivirus developer screen: Clean DB empties the cloud scan's database.
                android.database.sqlite.SQLiteDatabase db = storage.AppInfoStore.getInstance((ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity) target).database;
                db.delete("table_appinfo", null, null);
                db.delete("simplifiedapp", null, null);
                break;
            }
            case 26: {
                // News developer screen: row 1 ("Show News") asks for a URL to open as news.
                NewsDeveloperActivity activity = (NewsDeveloperActivity) target;
                if (itemId == 1) {
                    new NewsDeveloperActivity.OpenUrlDialogFragment().showSafely(activity, "OpenUrlDialogFragment");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (id) {
            case 25: {
                // News page pulled down: load the page again; the page-finished callback stops the spinner.
                NewsActivity activity = (NewsActivity) target;
                activity.webView.reload();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick() {
        switch (id) {
            case 27: {
                // Notification cleaner: the settings title button opens the cleaner's settings.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                activity.startActivity(new Intent(activity, TelsaRaSettingActivity.class));
                break;
            }
            case 20: {
                // Clipboard manager: the settings title button opens the clipboard settings.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
                break;
            }
            case 13: {
                // The home title bar's premium button.
                HomeFragment fragment = (HomeFragment) target;
                if (fragment.getContext() != null) {
                    AppLicenseUpgradeActivity.startFromMedia(fragment.getContext(), "HomeTitle");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNativeAdLoaded() {
        switch (id) {
            case 24: {
                // Speed test screen: its native ad has loaded, show it in the ad slot.
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) target;
                if (activity.isFinishing() || activity.adLoader == null) {
                    break;
                }
                activity.adLoader.render((ViewGroup) activity.nativeAdPlaceholder, NativeAdLayouts.defaultLayout(), "N_NetworkSpeedTest", null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Id 10: title of the Oppo anti-killed guide dialog; tints the panel and shows the app icon of
     * the guide's PermissionSlideItem, as HuaweiDialogViewBinder does.
     */
    @Override
    public final void bindTitleView(View view) {
        if (id == 10) {
            new HuaweiDialogViewBinder((StoragePermissionUtil.PermissionSlideItem) target).bindTitleView(view);
        }
    }

    @Override
    public final Object call() {
        if (id == 18) {
            DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
            SelectableItemView view = (SelectableItemView) presenter.view;
            // No screen bound: nothing to list.
            if (view == null) {
                return new ArrayList<>();
            }
            return LoadDisguiseAppsTask.loadDisguiseApps(view.getContext(), presenter.lockManager);
        }
        throw new IllegalStateException("g_2 id is no Callable: " + id);
    }
}
