/*
 * Routes many unrelated UI and Rx callbacks through one listener object: the constructor stores a
 * target b and a selector a, and each callback casts b to the type that selector implies and runs
 * that screen's action. onClick handles title-bar buttons and onItemClick handles grid taps on the
 * developer, ads-debug, antivirus-settings and battery-developer screens. subscribe produces a
 * single result for an Observable, either usage stats or recent break-in alerts, and
 * onItemSelected refreshes the photo compress preview. onResult and onItemSelected ignore a and
 * always cast b, so the caller must pair each selector with a matching target. Every activity
 * launch goes through the static startActivity wrapper, which logs the call and drops null
 * intents.
 */
package androidx.media3.exoplayer.analytics;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import analytics.userid.ActionRunnable2;
import app.core.AppInfoUtil;
import app.core.LocaleUtils;
import app.listeners.ActivityRunnable;
import app.packageinfo.LabelRecord;
import app.ui.listitem.ListItemView;
import applock.adapter.AfterUnlockAlertAdapter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import alert.BreakInAlertContract;
import app.taskresult.view.DialogView;
import lockcore.BreakInAlertManager;
import util.CollectionUtils;
import logging.Logger2;
import common.TaskRunner;
import app.remoteconfig.AppConfig;
import ads.consent.UmpConsent;
import app.presenter.DetailsView;
import photo.model.PhotoImage;
import jalrivia.ui.PhotoSelectAdapter;
import app.ui.click.JalriViaPreviewFragment;
import runtime.permission.guide.RuntimePermissionHelper;
import analytics.Analytics;
import ui.ListApp;
import usage.UsageStatsHelper;
import diaryview.AppUsageView;

import clean.master.antivirus.battery.ora.R;

import com.google.android.ump.UserMessagingPlatform;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ora.clean.ui.view.ToolkitGridView;
import ora.lib.ads.AdsDebugActivity;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import adapters.IgnoreListAdapter;
import app.key.CacheKey;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.common.glide.FancyCleanGlideModule;
import ora.lib.mireria.ui.activity.MireRiaDeveloperActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import ora.lib.main.ui.activity.developer.PushDeveloperActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import ora.lib.jalrivia.ui.view.scrollerview.ScrollerLayoutManager;
import ora.lib.screencheck.ui.view.PaletteView;
import ora.lib.alvavel.ui.activity.AlvaVelDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelDeveloperActivity;

/**
 * Declares ten listener interfaces, but each instance serves one role; a mismatched pairing of a
 * and b fails with a ClassCastException at the first cast a callback makes.
 */
public final class i_2 implements ToolkitGridView.OnItemClickListener, ListItemView.ItemClickListener, ObservableOnSubscribe, TitleBar.ButtonClickListener, AppManagerPresenter.CacheSizeTask.CacheSizeCallback, RuntimePermissionHelper.PermissionResultCallback, PhotoSelectAdapter.SelectionListener, ScrollerLayoutManager.OnItemSelectedListener, PaletteView.PaletteListener, IgnoreListAdapter.Listener {
    // Selects which of the callback behaviours this instance performs
    public final int a;
    /**
     * The object the callbacks act on; its runtime type must match selector a (an
     * AddAppLockActivity when a is 16, for example), because each branch casts it without
     * checking.
     */
    public final Object b;

    /**
     * Stores target and selector unchanged; nothing links them here, so a mismatch only shows once
     * a callback runs.
     */
    public i_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    /**
     * Title-bar button handler: 16 and 20 put the add-app-lock or app-manager title bar into
     * search mode, and 17 and 18 open the two settings screens. Every other selector value,
     * including any not listed, treats b as a NewsActivity and steps its web view forward.
     */
    @Override
    public final void onClick() {
        TitleBar.Mode searchMode = TitleBar.Mode.Search;
        int type = this.a;
        Object obj = this.b;
        switch (type) {
            case 16:
                ((AddAppLockActivity) obj).titleBar.setTitleMode(searchMode);
                break;
            case 17:
                AppLockMainActivity appLockMainActivity = (AppLockMainActivity) obj;
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(appLockMainActivity, new Intent(appLockMainActivity, (Class<?>) AppLockSettingsActivity.class));
                break;
            case 18:
                BreakInAlertListActivity breakInAlertListActivity = (BreakInAlertListActivity) obj;
                Logger2 logger2 = BreakInAlertListActivity.logger;
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(breakInAlertListActivity, new Intent(breakInAlertListActivity, (Class<?>) BreakInAlertSettingActivity.class));
                break;
            case 20:
                ((AppManagerActivity) obj).titleBar.setTitleMode(searchMode);
                break;
            default:
                NewsActivity newsActivity = (NewsActivity) obj;
                // goForward runs only when the history has a forward entry, so a press with none
                // does nothing.
                if (newsActivity.webView.canGoForward()) {
                    newsActivity.webView.goForward();
                    break;
                }
                break;
        }
    }

    /**
     * Permission result callback that ignores a: b is always cast to
     * PermissionManagerLabelPresenter, and z is passed straight through as the loading flag.
     */
    @Override
    public final void onResult(boolean z) {
        DetailsView view = (DetailsView) ((PermissionManagerLabelPresenter) this.b).view;
        // The presenter's view can be null when no screen is attached, and in that case the result
        // is dropped.
        if (view != null) {
            view.setLoading(z);
        }
    }

    /**
     * Logs a fixed call tag, then returns without starting anything when intent is null. A
     * non-null intent goes to Context.startActivity, which throws ActivityNotFoundException if
     * nothing can handle it.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 13: remove button of a row of the antivirus ignore list: take the app off the list.
     */
    @Override
    public final void onRemoveIgnoredApp(CacheKey cacheKey) {
        // Any other selector makes the call a no-op, so the cast below is only reached with an
        // AntivirusIgnoreListMainActivity target.
        if (this.a == 13) {
            AntivirusIgnoreListMainActivity activity = (AntivirusIgnoreListMainActivity) this.b;
            activity.presenterDelegate.getPresenter().removeIgnoredApp(cacheKey);
        }
    }

    /**
     * Grid tap handler keyed first on selector a and then on the tapped itemId; position is never
     * read. Java picks a case by its label and not by its place, so the default DeveloperActivity
     * branch runs only for selectors other than 12, 14 and 22, even though it is written before
     * case 14.
     */
    @Override
    public final void onItemClick(int position, int itemId) {
        int type = this.a;
        Object obj = this.b;
        String tcString = null;
        // Shared by several branches below. It stays null when getSharedPreferences returns null,
        // and each write is guarded on that.
        SharedPreferences.Editor editor = null;
        switch (type) {
            case 12:
                AdsDebugActivity adsDebugActivity = (AdsDebugActivity) obj;
                int adsDefaultCode = AdsDebugActivity.DEFAULT_VALUE;
                // Ads debug items: 5 opens the ads core API's debug screen, 12 resets consent and
                // 13 shows the stored consent string. Any other id reaches the break and does
                // nothing.
                if (itemId != 5) {
                    if (itemId == 12) {
                        boolean debugMode = UmpConsent.debugEnabled;
                        // Consent information is reset before consent is requested again, so the
                        // request starts from the cleared state.
                        UserMessagingPlatform.getConsentInformation(adsDebugActivity).reset();
                        UmpConsent.requestConsent(adsDebugActivity, null);
                        Toast.makeText(adsDebugActivity, "UMP reset", 0).show();
                        break;
                    } else if (itemId == 13) {
                        boolean debugMode = UmpConsent.debugEnabled;
                        // The package name plus _preferences is the default shared preferences
                        // file, and IABTCF_TCString is the IAB TCF key for the consent string. A
                        // missing file or key leaves tcString null.
                        SharedPreferences sharedPreferences = adsDebugActivity.getSharedPreferences(adsDebugActivity.getPackageName() + "_preferences", 0);
                        if (sharedPreferences != null) {
                            tcString = sharedPreferences.getString("IABTCF_TCString", null);
                        }
                        // TextUtils.isEmpty is true for both null and an empty string, so in
                        // either case only a toast is shown and no dialog opens.
                        if (TextUtils.isEmpty(tcString)) {
                            Toast.makeText(adsDebugActivity, "TCString is empty", 0).show();
                            break;
                        } else {
                            AdsDebugActivity.TcStringDialog tcStringDialogFragment = new AdsDebugActivity.TcStringDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("tcString", tcString);
                            tcStringDialogFragment.setArguments(bundle);
                            tcStringDialogFragment.showSafely(adsDebugActivity, "TCStringDialogFragment");
                            break;
                        }
                    }
                } else {
                    com.velvotra.core.AdsCoreApi adsCoreApi = com.velvotra.core.AdsManager.getInstance().adsCoreApi;
                    // With no ads core API set up, item 5 does nothing.
                    if (adsCoreApi != null) {
                        adsCoreApi.showDebugActivity(adsDebugActivity);
                        break;
                    }
                }
                break;
            default:
                DeveloperActivity developerActivity = (DeveloperActivity) obj;
                int developerDefaultCode = DeveloperActivity.DEFAULT_CODE;
                // Developer items are matched by a chain of inequality tests. For example, itemId
                // 206 passes the tests for 1, 2, 3, 8, 103, 301, 303 and 306, fails the 206 test
                // and lands in the saved-space reset. Ids that match neither the chain nor the
                // inner switches do nothing.
                if (itemId != 1) {
                    if (itemId != 2) {
                        if (itemId != 3) {
                            if (itemId != 8) {
                                if (itemId != 103) {
                                    if (itemId != 301) {
                                        if (itemId != 303) {
                                            if (itemId != 306) {
                                                if (itemId != 206) {
                                                    if (itemId != 207) {
                                                        // Ids 105 to 109 are handled by this switch and 310
                                                        // to 315 by the one nested in its default.
                                                        switch (itemId) {
                                                            case 105:
                                                                // Nothing in this method catches the exception, so
                                                                // it leaves the click callback on the caller's
                                                                // thread.
                                                                throw new RuntimeException("Test crash");
                                                            case 106:
                                                                // Ends the app's own process at once, so the break
                                                                // after it is never reached in practice.
                                                                android.os.Process.killProcess(android.os.Process.myPid());
                                                                break;
                                                            case 107:
                                                                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) PermissionsDeveloperActivity.class));
                                                                break;
                                                            case 108:
                                                                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) PushDeveloperActivity.class));
                                                                break;
                                                            case 109:
                                                                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) AdsDebugActivity.class));
                                                                break;
                                                            default:
                                                                switch (itemId) {
                                                                    case 310:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) LicenseDeveloperActivity.class));
                                                                        break;
                                                                    case 311:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) AntivirusDeveloperActivity.class));
                                                                        break;
                                                                    case 312:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) MelmeRelDeveloperActivity.class));
                                                                        break;
                                                                    case 313:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) BatteryDeveloperActivity.class));
                                                                        break;
                                                                    case 314:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) NotificationReminderDeveloperActivity.class));
                                                                        break;
                                                                    case 315:
                                                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) NewsDeveloperActivity.class));
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                    } else {
                                                        // Item 207 toggles nc_debug_enabled in the
                                                        // notification_clean file. A missing file or key
                                                        // counts as false, so the first tap stores true.
                                                        SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("notification_clean", 0);
                                                        boolean enabled = sharedPreferences != null ? sharedPreferences.getBoolean("nc_debug_enabled", false) : false;
                                                        boolean newEnabled = !enabled;
                                                        // The same file is fetched a second time for
                                                        // editing, so the write replaces the value that was
                                                        // just read.
                                                        SharedPreferences sharedPreferencesForEdit = developerActivity.getSharedPreferences("notification_clean", 0);
                                                        if (sharedPreferencesForEdit != null) {
                                                            editor = sharedPreferencesForEdit.edit();
                                                        }
                                                        if (editor != null) {
                                                            editor.putBoolean("nc_debug_enabled", newEnabled);
                                                            // apply updates the in-memory values at once and
                                                            // writes to disk in the background, so the new value
                                                            // is already readable when the delayed runnable
                                                            // runs.
                                                            editor.apply();
                                                        }
                                                        // Posts the runnable with selector 21 to the main
                                                        // thread, to run 500 ms later.
                                                        new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(developerActivity, 21), 500L);
                                                    }
                                                } else {
                                                    // Item 206 stores saved_space_sum as zero in the
                                                    // main file, and setupAppSection is called only
                                                    // after that write.
                                                    SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("main", 0);
                                                    if (sharedPreferences != null) {
                                                        editor = sharedPreferences.edit();
                                                    }
                                                    if (editor != null) {
                                                        editor.putLong("saved_space_sum", 0L);
                                                        editor.apply();
                                                    }
                                                    developerActivity.setupAppSection();
                                                }
                                            } else {
                                                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) MireRiaDeveloperActivity.class));
                                            }
                                        } else {
                                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) AlvaVelDeveloperActivity.class));
                                        }
                                    } else {
                                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) AppLockDeveloperActivity.class));
                                    }
                                } else {
                                    // Item 103 gives the cache-clearing task the application
                                    // context rather than the activity, then hands it to
                                    // TaskRunner. The toast is shown without waiting for the task.
                                    FancyCleanGlideModule.ClearCacheTask clearCacheTask = new FancyCleanGlideModule.ClearCacheTask();
                                    clearCacheTask.context = developerActivity.getApplicationContext();
                                    TaskRunner.execute(clearCacheTask, new Void[0]);
                                    Toast.makeText(developerActivity, "Cleared!", 0).show();
                                }
                            } else {
                                // Item 8 starts a remote config refresh and shows a toast, then
                                // runs the runnable with selector 13 on the main thread 2000 ms
                                // later. The refresh itself is not awaited, so that delay is the
                                // only ordering between them.
                                AppConfig.getInstance().refreshFromServer();
                                Toast.makeText(developerActivity, "Refreshing...", 0).show();
                                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable2(developerActivity, 13), 2000L);
                            }
                        } else {
                            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(developerActivity, new Intent(developerActivity, (Class<?>) MiscInfoDebugActivity.class));
                        }
                    } else {
                        // Item 2 passes the stored user_random_number to the dialog as
                        // currentNumber, or -1 when the file is missing or the key is unset.
                        SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("main", 0);
                        int currentNumber = sharedPreferences != null ? sharedPreferences.getInt("user_random_number", -1) : -1;
                        DeveloperActivity.UserRandomNumberDialog userRandomNumberDialog = new DeveloperActivity.UserRandomNumberDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentNumber", currentNumber);
                        userRandomNumberDialog.setArguments(bundle);
                        userRandomNumberDialog.show(developerActivity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                    }
                } else {
                    // Item 1 shows the install-time dialog through the support fragment manager
                    // and gives it no arguments.
                    new DeveloperActivity.ChangeInstallTimeDialog().show(developerActivity.getSupportFragmentManager(), "InstallTimeDialogFragment");
                }
                break;
            case 14:
                AntivirusSettingsActivity antivirusSettingsActivity = (AntivirusSettingsActivity) obj;
                int defaultIndex = AntivirusSettingsActivity.DEFAULT_INDEX;
                // Antivirus settings items: 2 opens the ignore list, 3 opens the pattern update
                // screen and logs click_check_update_pattern, and 4 stores the pattern version and
                // the last check time as zero.
                if (itemId == 2) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(antivirusSettingsActivity, new Intent(antivirusSettingsActivity, (Class<?>) AntivirusIgnoreListMainActivity.class));
                } else if (itemId == 3) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(antivirusSettingsActivity, new Intent(antivirusSettingsActivity, (Class<?>) VirusPatternUpdateActivity.class));
                    Analytics.getInstance().sendEvent("click_check_update_pattern", null);
                } else if (itemId == 4) {
                    SharedPreferences sharedPreferences = antivirusSettingsActivity.getSharedPreferences("virus_scan", 0);
                    SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (edit != null) {
                        edit.putInt("pattern_version_code", 0);
                        edit.apply();
                    }
                    // Each key gets its own editor and its own apply. A null preferences object
                    // skips only that key's write.
                    SharedPreferences sharedPreferencesForTime = antivirusSettingsActivity.getSharedPreferences("virus_scan", 0);
                    if (sharedPreferencesForTime != null) {
                        editor = sharedPreferencesForTime.edit();
                    }
                    if (editor != null) {
                        editor.putLong("last_check_virus_pattern_update_time", 0L);
                        editor.apply();
                        break;
                    }
                }
                break;
            case 22:
                BatteryDeveloperActivity batteryDeveloperActivity = (BatteryDeveloperActivity) obj;
                Logger2 batteryLog = BatteryDeveloperActivity.LOGGER;
                // Only item 3 acts here. It opens a dialog seeded with debug_battery_percent,
                // which reads as 20 when the file or key is missing.
                if (itemId == 3) {
                    SharedPreferences sharedPreferences = batteryDeveloperActivity.getSharedPreferences("battery", 0);
                    int currentNumber = sharedPreferences != null ? sharedPreferences.getInt("debug_battery_percent", 20) : 20;
                    BatteryDeveloperActivity.BatteryPercentDialogFragment batteryPercentDialogFragment = new BatteryDeveloperActivity.BatteryPercentDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentNumber", currentNumber);
                    batteryPercentDialogFragment.setArguments(bundle);
                    batteryPercentDialogFragment.show(batteryDeveloperActivity.getSupportFragmentManager(), "BatteryLevelDialogFragment");
                }
                break;
        }
    }

    /**
     * On a normal return it emits exactly one item and then completes. The work runs synchronously
     * on whatever thread the Observable is subscribed on. Selector 15 builds usage stats for an
     * AppUsageView, and every other selector loads break-in alerts for a
     * BreakInAlertsAfterUnlockPresenter.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Object obj = this.b;
        switch (this.a) {
            case 15:
                // The helper comes from the view's context, but the system service below is
                // fetched from the helper's own context field.
                UsageStatsHelper usageStatsHelper = UsageStatsHelper.getInstance(((AppUsageView) obj).getContext());
                ListApp listApp = new ListApp();
                Calendar calendar = Calendar.getInstance();
                // Query usage of the last year
                calendar.add(1, -1);
                Context context = usageStatsHelper.context;
                // getSystemService can return null. In that case the error is logged and the empty
                // ListApp is still emitted.
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                if (usageStatsManager == null) {
                    UsageStatsHelper.LOG.error("Fail to get UsageStatsManager", null);
                } else {
                    // Interval 3 is UsageStatsManager.INTERVAL_YEARLY, and the query runs from one
                    // year ago to now. Without usage access the platform returns an empty list,
                    // which leaves listApp unfilled.
                    UsageStatsHelper.fillUsageStats(context, listApp, usageStatsManager.queryUsageStats(3, calendar.getTimeInMillis(), System.currentTimeMillis()));
                }
                emitter.onNext(listApp);
                emitter.onComplete();
                break;
            default:
                // Every selector other than 15 takes this branch, so b must be the alerts
                // presenter.
                BreakInAlertsAfterUnlockPresenter presenter = (BreakInAlertsAfterUnlockPresenter) obj;
                DialogView view = (DialogView) presenter.view;
                AfterUnlockAlertAdapter.AlertListData listData;
                // With no attached view, the database is not read and an empty list data is emitted.
                if (view != null) {
                    BreakInAlertManager alertDao = presenter.alertStorage;
                    ArrayList<BreakInAlertContract.BreakInAlertInfo> alerts = new ArrayList<>();
                    List<BreakInAlertContract.BreakInAlertInfo> list = alerts;
                    // Reads through the manager's database helper. The cursor opened below is
                    // closed in finally on every path, including the exception path.
                    SQLiteDatabase readableDatabase = alertDao.database.getReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // One more than shown, to know whether there are more alerts
                        cursor = readableDatabase.query(BreakInAlertContract.TABLE, null, null, null, null, null, BreakInAlertContract.COLUMN_EVENT_TIME + " DESC", "11");
                        if (cursor != null) {
                            // All column indexes are looked up before any row is read, so a
                            // missing column throws IllegalArgumentException before anything is
                            // added and the list stays empty.
                            int idIndex = cursor.getColumnIndexOrThrow("_id");
                            int timestampIndex = cursor.getColumnIndexOrThrow(BreakInAlertContract.COLUMN_EVENT_TIME);
                            int photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
                            int lockingTypeIndex = cursor.getColumnIndexOrThrow(BreakInAlertContract.COLUMN_LOCK_TYPE);
                            int wrongAttemptCodeIndex = cursor.getColumnIndexOrThrow(BreakInAlertContract.COLUMN_LOCK_VALUE);
                            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
                            // moveToFirst is false when the table is empty, which leaves alerts
                            // empty.
                            if (cursor.moveToFirst()) {
                                do {
                                    BreakInAlertContract.BreakInAlertInfo info = new BreakInAlertContract.BreakInAlertInfo();
                                    // The id is read but discarded.
                                    cursor.getInt(idIndex);
                                    info.eventTime = cursor.getLong(timestampIndex);
                                    info.photoPath = cursor.getString(photoPathIndex);
                                    info.lockType = cursor.getInt(lockingTypeIndex);
                                    info.lockValue = cursor.getString(wrongAttemptCodeIndex);
                                    info.packageName = cursor.getString(packageNameIndex);
                                    alerts.add(info);
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // The error is logged and swallowed, and the branch goes on with whatever
                        // alerts holds.
                        BreakInAlertManager.log.error(e.getMessage(), null);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // No rows gives no list data; an empty AlertListData is emitted for it below.
                    if (!CollectionUtils.isEmpty(list)) {
                        AfterUnlockAlertAdapter.AlertListData alertListData = new AfterUnlockAlertAdapter.AlertListData();
                        // The query limit is 11, so 11 rows means there is at least one older
                        // alert: only the newest 10 are kept and hasCheckMore is set. With 10 rows
                        // or fewer, all of them are kept and hasCheckMore is not set here.
                        if (alerts.size() > 10) {
                            list = alerts.subList(0, 10);
                            alertListData.hasCheckMore = true;
                        }
                        ArrayList<LabelRecord> records = new ArrayList<>();
                        for (BreakInAlertContract.BreakInAlertInfo info : list) {
                            // Looks up the display name once per kept alert, on this thread, for
                            // up to 10 rows.
                            String appName = AppInfoUtil.getAppName(view.getContext(), info.packageName);
                            LabelRecord labelRecord = new LabelRecord();
                            labelRecord.timestamp = info.eventTime;
                            // AfterUnlockAlertAdapter reads the photo from sortKey, the package (icon, detail
                            // screen) from label and the name shown in the tip from packageName.
                            labelRecord.sortKey = info.photoPath;
                            labelRecord.label = info.packageName;
                            labelRecord.packageName = appName;
                            records.add(labelRecord);
                        }
                        alertListData.alerts = records;
                        listData = alertListData;
                    } else {
                        listData = null;
                    }
                } else {
                    listData = null;
                }
                // RxJava refuses null items: "nothing to show" goes out as list data without alerts.
                emitter.onNext(listData != null ? listData : new AfterUnlockAlertAdapter.AlertListData());
                emitter.onComplete();
        }
    }

    /**
     * Called when the previewed image changes (photo compress preview, case 28). It updates the
     * counter, puts the UI into its loading state, and compresses the new photo at the current
     * level; both sides load once that is done.
     */
    public final void onItemSelected(int position) {
        // Ignores selector a and always casts b to JalriViaPreviewFragment.
        JalriViaPreviewFragment preview = (JalriViaPreviewFragment) this.b;
        // selectedIndex is updated before the compression request goes out. The level passed to
        // compress is read right after.
        preview.selectedIndex = position;
        int mode = preview.compressionLevel;
        Locale locale = LocaleUtils.getCurrentLocale();
        // The title gets the one-based position and the photo count. For example, position 0 of 5
        // photos passes 1 and 5 to the format string.
        String format = String.format(locale, preview.getString(R.string.text_preview_with_count), Integer.valueOf(position + 1), Integer.valueOf(preview.photos.size()));
        TitleBar.Configure configure = preview.titleBar.getConfigure();
        configure.setTitle(format);
        // The new title shows only after refresh, because setTitle alone changes just the
        // configuration.
        configure.refresh();
        // The level bar and the photo strip stay disabled until loading ends.
        preview.imageLoadingView.setVisibility(View.VISIBLE);
        // Both size labels show the loading text until new sizes are delivered.
        preview.beforeSizeText.setText(preview.getString(com.ironsource.sdk.mediation.R.string.loading));
        preview.afterSizeText.setText(preview.getString(com.ironsource.sdk.mediation.R.string.loading));
        preview.levelSeekBar.setEnabled(false);
        preview.galleryView.setIsInteractive(false);
        // The position must be within photos, or get throws.
        preview.presenterDelegate.getPresenter().compress((PhotoImage) preview.photos.get(position), mode, true);
    }
}
