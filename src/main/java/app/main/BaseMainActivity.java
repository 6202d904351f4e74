/*
 * Main tab screen: on a fresh creation it routes any jump or deep-link intent, and otherwise logs
 * how the app was opened and picks at most one app-open tip to act on. The tips are the update
 * check, notification permission, a sale or upgrade page, shortcut, widget, battery,
 * notification-clean or lock suggestions, with limits kept as counters and flags in the "main"
 * shared preferences. Every creation also starts a license check and installs a back handler that
 * first reminds of an unused feature and otherwise needs a second press within three seconds to
 * exit. It may start the toolbar service, then either starts ad loading or goes through a UMP
 * consent request. Several nested tip dialogs raise their own show counters in onStart, which the
 * selection in onCreate reads back, and the last chosen tip is stored so the next launch can avoid
 * repeating it.
 */
package app.main;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.appupdate.UpdateController;

import actions.DialogClickListener;
import ads.config.AdConfigHelper;
import app.admob.CallbackAdapter;
import analytics.Analytics;
import applock.AppLockHelper;

import logging.Logger2;
import app.remoteconfig.AppConfig;
import org.greenrobot.eventbus.EventBus;
import device.FeatureFlags;
import app.core2.ProStatusUtils;
import app.core2.ScanTimeUtil;
import app.core2.StoragePermissionUtil;
import app.deeplink.jump.AliasJumpHelper;
import app.deeplink.jump.DeepLinkJumper;
import app.deeplink.jump.FeatureNameMapper;
import app.deeplink.jump.JumpIntentHandler;
import app.deeplink.jump.SizeOptions;
import license.LicenseCheckRunnable;
import analytics.userid.LicenseManager;
import licensedata.LicenseRepository;
import app.license.LicenseCheckHelper;
import cybedex.MultiActionClickListener;
import presenter.DeveloperPresenter;
import notification.NotificationJumpHandler;
import notificationdata.NotificationDataManager;
import permissionguide.AdManager;
import permissionguide.PermissionChecks;
import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;
import activity.TabHostActivity;
import ads.consent.UmpConsent;
import com.velvotra.core.AdsManager;
import app.ads.AppInitializer;
import app.core.AppInfoUtil;
import app.core.DensityUtils;
import app.core.ForegroundServiceStarter;
import util.AppUtils;
import common.PrefStore;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.common.utils.ShortcutUtil;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;

/**
 * The presenter type parameter is passed straight through to TabHostActivity; everything here
 * concerns what happens around launch, exit and permission results of the main screen.
 */
public class BaseMainActivity<P extends DeveloperPresenter> extends TabHostActivity<P> {

    /**
     * Static logger tagged with the class name; onNewIntent, onCreate and suggestAddAppShortcut
     * write their routing and tip decisions to it.
     */
    public static final Logger2 LOG = new Logger2("BaseMainActivity");

    /**
     * Created anew in every onCreate and given the shared LicenseManager; onStop unregisters it
     * from the default EventBus, so it is expected to be assigned by the time the activity stops.
     */
    public LicenseCheckHelper eventSubscriber;

    /**
     * elapsedRealtime of the last back press that showed the press-again toast. Starting at 0
     * means the first press shows the toast unless the device has been up for less than three
     * seconds. Only the back-press callback reads and writes it, on the main thread.
     */
    public long lastBackPressTime = 0L;

    /**
     * Dialog shown on back press when a feature has not been used recently. It reads the feature
     * code from the "exit_reminder_type" argument, shows a matching title, picture and text with a
     * native ad for non-pro users, and records in the "main" preferences when a reminder was last
     * shown.
     */
    public static class ExitReminderDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {
        /**
         * Native ad presenter created in onCreateDialog and kept only so onDestroy can release it.
         */
        public AdsManager.NativeAdRenderer nativeAd;

        @Override
        public final void onDestroy() {
            // The null check covers a fragment destroyed before onCreateDialog ran; clearing the
            // field afterwards means the same presenter is never destroyed twice.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }

            super.onDestroy();
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Inflated without a parent because AlertDialog.Builder.setView attaches the view
            // later.
            View adView = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);

            RelativeLayout rlNativeAdPlaceholder = adView.findViewById(R.id.rl_native_ad_placeholder_1);
            // Pro users get the ad placeholder hidden; the presenter is still created below with
            // the same placeholder and container.
            boolean isPro = ProStatusUtils.isProEdition(getContext());
            rlNativeAdPlaceholder.setVisibility(isPro ? View.GONE : View.VISIBLE);
            LinearLayout adContainer = adView.findViewById(R.id.ll_ad_container);
            // The adapter is given this fragment, the placeholder and the container so the ad
            // callbacks can reach all three; the presenter is kept in nativeAd for onDestroy.
            nativeAd = AdsManager.getInstance().createNativeAdPresenter(new CallbackAdapter(this, rlNativeAdPlaceholder, adContainer));

            // getArguments must not be null: the back-press handler in this class always sets a
            // bundle with this key before showing the fragment. A missing key reads as 0, which is
            // the NONE code and matches none of the branches below.
            final int exitReminderType = getArguments().getInt("exit_reminder_type");

            String title = null;
            int imageId = 0;
            int descId = 0;

            // Each reminder code picks a title built from the shared
            // dialog_title_app_exit_reminder format with the feature's name, an illustration and a
            // description. For example VIDEO_COMPRESS (12) fills the format with
            // title_video_compress and uses desc_video_compress. imageId and descId stay 0 when
            // the code matches none of the eight.
            if (exitReminderType == JUNK_CLEAN) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_junk_clean));
                imageId = R.drawable.img_vector_exit_dialog_junk_clean;
                descId = R.string.dialog_msg_app_exit_reminder_junk_clean;
            } else if (exitReminderType == ANTIVIRUS) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_antivirus));
                imageId = R.drawable.img_vector_exit_dialog_antivirus;
                descId = R.string.dialog_msg_app_exit_reminder_antivirus;
            } else if (exitReminderType == NETWORK_TRAFFIC) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_network_traffic));
                imageId = R.drawable.img_vector_exit_dialog_network_traffic;
                descId = R.string.dialog_msg_app_exit_reminder_network_traffic;
            } else if (exitReminderType == WIFI_SECURITY) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_wifi_security));
                imageId = R.drawable.img_vector_exit_dialog_wifi_security;
                descId = R.string.dialog_msg_app_exit_reminder_wifi_security;
            } else if (exitReminderType == BATTERY_INFO) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_battery_info));
                imageId = R.drawable.img_vector_exit_dialog_battery_info;
                descId = R.string.dialog_msg_app_exit_reminder_battery_info;
            } else if (exitReminderType == RECENT_APP) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_recent_apps));
                imageId = R.drawable.img_vector_exit_dialog_recent_apps;
                descId = R.string.desc_recent_apps;
            } else if (exitReminderType == PHOTO_COMPRESSOR) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_photo_compress));
                imageId = R.drawable.img_vector_exit_dialog_photo_compress;
                descId = R.string.desc_photo_compress_recommend;
            } else if (exitReminderType == VIDEO_COMPRESS) {
                title = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_video_compress));
                imageId = R.drawable.img_vector_exit_dialog_video_compress;
                descId = R.string.desc_video_compress;
            }

            // getInstance is called before the static featureNameOf, which turns the numeric code
            // into the label sent with OTH_ShowExitReminder; every creation of the dialog,
            // recreations included, sends one such event.
            FeatureNameMapper.getInstance();
            String featureName = FeatureNameMapper.featureNameOf(exitReminderType);
            Analytics instance = Analytics.getInstance();
            HashMap map = new HashMap();
            map.put("exit_reminder_type", featureName);
            instance.sendEvent("OTH_ShowExitReminder", map);

            // Two separate edits of the same "main" file: the first clears
            // should_care_time_to_show_exit_reminder and the second stores the wall-clock time of
            // this show as last_time_show_exit_reminder. apply updates the in-memory values at
            // once and writes to disk in the background.
            SharedPreferences perferences = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor0 = perferences == null ? null : perferences.edit();
            if (editor0 != null) {
                editor0.putBoolean("should_care_time_to_show_exit_reminder", false);
                editor0.apply();
            }

            Context context = getActivity();
            long time = System.currentTimeMillis();
            SharedPreferences perferences1 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = perferences1 == null ? null : perferences1.edit();
            if(editor != null) {
                editor.putLong("last_time_show_exit_reminder", time);
                editor.apply();
            }


            // These lookups rely on dialog_exit_reminder containing all of these ids; tv_warning
            // gets the composed title and tv_warning_details the description string.
            final ImageView ivImage = adView.findViewById(R.id.iv_image);
            ivImage.setImageResource(imageId);
            final TextView exitButton = (TextView) adView.findViewById(R.id.btn_exit);
            TextView tryNowButton = (TextView) adView.findViewById(R.id.btn_try_now);
            final TextView tvWarning = adView.findViewById(R.id.tv_warning);
            final View ivClose = adView.findViewById(R.id.iv_close);

            tvWarning.setText(title);
            TextView tvWarningDetails = adView.findViewById(R.id.tv_warning_details);
            tvWarningDetails.setText(getString(descId));

            // The close icon, the try-now button and the exit button each get their own listener;
            // the try-now listener receives the reminder code and 1, the exit listener the
            // reminder code, so both buttons work with the same feature the dialog shows.
            ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 23));
            tryNowButton.setOnClickListener(new MultiActionClickListener(this, exitReminderType, 1));
            exitButton.setOnClickListener(new ExitReminderClickListener(this, exitReminderType));

            // Built with a translucent no-title style; onStart then makes the window background
            // transparent and sets its width.
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(adView)
                    .create();
            // The key listener receives the inflated view; since the back handler shows this
            // fragment as non-cancelable, back-key presses reach this listener instead of closing
            // the dialog.
            dialog.setOnKeyListener(new BackKeyShakeListener(this, adView));
            return dialog;
        }

        /**
         * Runs on every start of the fragment; the guard returns early when the fragment has no
         * context or no dialog, because the window is needed for sizing.
         */
        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            int marginHorizontalInPixel = DensityUtils.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width minus 30 dp on each side. For example, if dpToPx(30) gives
            // 90 px on a 1080 px wide screen, the dialog is 1080 - 2 * 90 = 900 px wide, with the
            // height wrapping its content.
            window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * marginHorizontalInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Called when the running activity receives a new launch intent; it uses the same routing
     * chain as onCreate but, unlike onCreate, runs no tip selection and no launch statistics.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The four handlers are tried in order and || stops at the first one returning true, so an
        // intent that JumpIntentHandler takes never reaches the alias, deep-link or notification
        // handlers.
        boolean toJump = JumpIntentHandler.handleJumpIntent(this, intent)
                || AliasJumpHelper.jumpToAliasActivityIfNeeded(this, intent)
                || DeepLinkJumper.jumpToFeatureIfNeeded(this, intent)
                || NotificationJumpHandler.handle(this, intent);
        LOG.debug("==> onNewIntent, toJump: " + toJump);

        // Only intents that no handler consumed count as app opens: a null intent or one with no
        // action is logged as a launcher start, and the launch_action action (compared ignoring
        // case) is logged with its "from" extra, such as "Shortcut" from suggestAddAppShortcut.
        // Any other action sends nothing.
        if (!toJump) {
            if (intent == null || intent.getAction() == null) {
                // 从Launcher启动
                Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                        android.support.v4.media.a_2.l("from", "Launcher", "to", "main_ui"));
            } else {
                if (intent.getAction().equalsIgnoreCase("launch_action")) {
                    // getStringExtra returns null when the sender left the extra out; that null is
                    // passed on into the event parameters.
                    String from = intent.getStringExtra("from");
                    Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                            android.support.v4.media.a_2.l("from", from, "to", "main_ui"));
                }
            }
        }
    }

    /**
     * Part of the work runs only on a fresh creation (routing, tip selection, launch statistics);
     * the license check, back handler, toolbar service and ad or consent start run on every
     * creation, including recreation from saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the activity is being recreated, for example after
        // rotation, so routing and tip selection are not repeated.
        if (savedInstanceState == null) {
            boolean fromJump = false;
            Intent intent = getIntent();
            // With a null intent fromJump stays false and the open is logged as a launcher start
            // below.
            if (intent != null) {
                fromJump = JumpIntentHandler.handleJumpIntent(this, intent)
                        || AliasJumpHelper.jumpToAliasActivityIfNeeded(this, intent)
                        || DeepLinkJumper.jumpToFeatureIfNeeded(this, intent)
                        || NotificationJumpHandler.handle(this, intent);
            }

            // Tip selection happens only when no handler took the intent, so a deep link or
            // notification jump never also brings an app-open tip.
            if (!fromJump) {
                if (intent == null || intent.getAction() == null) {
                    // 从Launcher启动
                    Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                            android.support.v4.media.a_2.l("from", "Launcher", "to", "main_ui"));
                } else {
                    if (intent.getAction().equalsIgnoreCase("launch_action")) {
                        String from = intent.getStringExtra("from");
                        Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                                android.support.v4.media.a_2.l("from", from, "to", "main_ui"));
                    }
                }

                // open_upgrade_when_app_open_times counts fresh launches that were not jumps. The
                // value read before the increment is the one used in the selection below: on the
                // first such launch it is 0 and the stored value becomes 1.
                SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                int openTimesWhenAppOpen = preferences == null ? 0 : preferences.getInt("open_upgrade_when_app_open_times", 0);
                SharedPreferences preferences2 = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences2 == null ? null : preferences2.edit();
                if (editor != null) {
                    editor.putInt("open_upgrade_when_app_open_times", openTimesWhenAppOpen + 1);
                    editor.apply();
                }

                // Its sizeValues set is compared below with the open count; a match chooses the
                // license upgrade page.
                final SizeOptions sizeOptions = new SizeOptions();
                Context context = getApplicationContext();
                // UpdateController must have been given its host before this activity starts;
                // otherwise onCreate throws IllegalStateException here.
                UpdateController updateController = UpdateController.getInstance();
                UpdateController.UpdateControllerHost updateCallback = updateController.host;
                if (updateCallback == null) {
                    throw new IllegalStateException("Not inited");
                }
                // The host is cast to AppInitializer.CustomUpdateControllerHost to read the
                // current version name for the log line, so a host of another type would throw
                // ClassCastException here.
                Logger2 updateLog = UpdateController.LOG;
                updateLog.debug("Check new version. Current version: " +
                        AppUtils.getVersionName(((AppInitializer.CustomUpdateControllerHost) updateCallback).outer.context));
                // fetchVersionInfo may return null, in which case hasUpdate stays false and the
                // update tip is not chosen.
                UpdateController.VersionInfo versionInfo = UpdateController.fetchVersionInfo();
                boolean hasUpdate = false;
                if (versionInfo != null) {
                    // A release that needs a newer Android than the device runs is ignored:
                    // minAndroidVersionCode 30 on an SDK 29 device leaves hasUpdate false.
                    if (Build.VERSION.SDK_INT < versionInfo.minAndroidVersionCode) {
                        updateLog.debug("Current support min android version code is " + versionInfo.minAndroidVersionCode + ", skip check update.");
                    } else {
                        PrefStore updateConfig = updateController.prefs;
                        // The last check's time is read here; UpdateController.checkUpdate, which
                        // offers the update, stores the new one after its own read.
                        if ("Daily".equalsIgnoreCase(versionInfo.frequencyMode)) {
                            // In Daily mode the check is skipped only when a previous check exists
                            // and lies between 0 and 24 h ago. Example: a check 10 h ago gives
                            // sinceLastCheck 36,000,000 ms, inside 86,400,000, so hasUpdate stays
                            // false; the default -1, or a stored time after now (negative elapsed
                            // time), makes it check.
                            long lastCheckTime = updateConfig.getLong(-1L, context, "LastCheckTime");
                            long sinceLastCheck = System.currentTimeMillis() - lastCheckTime;
                            // 一天之内已检查过则跳过
                            if (!(lastCheckTime > 0L && sinceLastCheck <= 86400000L && sinceLastCheck >= 0L)) {
                                hasUpdate = updateController.isNewVersionAvailable(versionInfo);
                            }
                        } else {
                            // Every mode other than Daily, including Launch, an unknown string or
                            // null, checks on each fresh launch, since equalsIgnoreCase(null) is
                            // false and both outcomes call the same method.
                            hasUpdate = "Launch".equalsIgnoreCase(versionInfo.frequencyMode)
                                    ? updateController.isNewVersionAvailable(versionInfo) : updateController.isNewVersionAvailable(versionInfo);
                        }
                    }
                }

                // tipToShow is decided in a labeled block: each break tipSelection fixes the
                // choice and skips every lower-priority check. The order is update, notification
                // permission, the never-sleep tip, sale, license and remove-ads pages, shortcut,
                // obsolete version, and last a random pick among the remaining suggestions.
                int tipToShow;
                tipSelection:
                {
                    if (hasUpdate) {
                        tipToShow = DIALOG_TYPE_LATEST_CLIENT;
                        break tipSelection;
                    }

                    // Notification permission is suggested only while notifications are off and
                    // the pre-increment open count is even: counts 0, 2 and 4 qualify, counts 1
                    // and 3 fall through to the next checks.
                    if (!((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()
                            && openTimesWhenAppOpen % 2 == 0) {
                        tipToShow = DIALOG_SUGGEST_POST_NOTIFICATION;
                        break tipSelection;
                    }

                    // The never-sleep tip is offered at most once, and only on that vendor's
                    // devices: with a stored count of 0 it needs, on SDK 30 to 33, an activity
                    // that resolves the vendor intent built below, on SDK 34 a remote config flag
                    // (default false), and on any other SDK level it is off.
                    if (FeatureFlags.isSamsung()) {
                        boolean shouldShowSamsungNeverSleepTip;
                        SharedPreferences preferences3 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                        int hasShownSamsungNeverSleepTipTimes =
                                preferences3 == null ? 0 : preferences3.getInt("has_shown_samsung_never_sleep_times", 0);
                        if (hasShownSamsungNeverSleepTipTimes >= 1) {
                            shouldShowSamsungNeverSleepTip = false;
                        } else {
                            if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT <= 33) {
                                Intent neverSleepIntent = new Intent();
                                neverSleepIntent.setAction("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
                                neverSleepIntent.setPackage("com.samsung.android.lool");
                                neverSleepIntent.putExtra("activity_type", 2);
                                // MATCH_DEFAULT_ONLY limits the query to activities that accept
                                // the default category; an empty result means the intent cannot be
                                // started and the tip is skipped.
                                List<ResolveInfo> resolveInfoList =
                                        context.getPackageManager().queryIntentActivities(neverSleepIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                shouldShowSamsungNeverSleepTip = resolveInfoList.size() > 0;
                            } else if (Build.VERSION.SDK_INT == 34){
                                shouldShowSamsungNeverSleepTip = AppConfig.getInstance().getBoolean("app", "ShowSamsungNeverSleepTipOnApi34", false);
                            } else {
                                shouldShowSamsungNeverSleepTip = false;
                            }
                        }

                        if (shouldShowSamsungNeverSleepTip) {
                            tipToShow = DIALOG_SUGGEST_SAMSUNG_NEVER_SLEEP;
                            break tipSelection;
                        }
                    }

                    // From here DIALOG_NONE is the working value; the pro and sale checks may
                    // replace it, and if they leave it unchanged the shortcut and suggestion
                    // branch below runs.
                    tipToShow = DIALOG_NONE;
                    boolean isPro = ProStatusUtils.isProEdition(context);
                    // Pro users, and installs where the SupportLicenseUpgrade remote flag (default
                    // true) is off, skip the sale, license and remove-ads pages entirely.
                    if (!isPro) {
                        // 确认功能是开启。
                        boolean supportLicenseUpgrade =
                                AppConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true);
                        if (supportLicenseUpgrade) {
                            // Both values are whole UTC days since the epoch (milliseconds divided
                            // by 86,400,000). The sale page qualifies only when
                            // IsChristmasSaleEnabled (default false) is on and the current day is
                            // greater than the stored one: stored day 19,000 with today 19,000
                            // does not, today 19,001 does. A missing stored time is day 0 and
                            // qualifies.
                            long lastShowChristmasSale =
                                    System.currentTimeMillis() / (1000L * 60 * 60 * 24);
                            SharedPreferences preferences3 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            long lastShowChristmasSaleDay =
                                    (preferences3 == null ? 0L : preferences3.getLong("last_show_christmas_sale_time", 0L))
                                            / (1000L * 60 * 60 * 24);
                            boolean isChristmasSaleEnabled = AppConfig.getInstance().getBoolean("app", "IsChristmasSaleEnabled", false);
                            if (isChristmasSaleEnabled
                                    && lastShowChristmasSale > lastShowChristmasSaleDay) {
                                tipToShow = DIALOG_SHOW_CHRISTMAS_SALE;
                            } else {
                                // If the sale does not qualify, a pre-increment open count in
                                // sizeValues picks the license upgrade page; otherwise a count of
                                // 4 or more picks the remove-ads page unless
                                // should_show_suggest_remove_ads is false. Counts below 4 that are
                                // not in the set keep DIALOG_NONE.
                                if (sizeOptions.sizeValues.contains(openTimesWhenAppOpen)) {
                                    tipToShow = DIALOG_SHOW_LICENSE_DOWNLOAD;
                                } else if (openTimesWhenAppOpen >= 4) {
                                    SharedPreferences preferences4 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                    boolean shouldShowSuggestRemoveAds =
                                            preferences4 == null || preferences4.getBoolean("should_show_suggest_remove_ads", true);
                                    tipToShow = shouldShowSuggestRemoveAds ? DIALOG_SUGGEST_REMOVE_ADS : DIALOG_NONE;
                                }
                            }
                        }
                    }

                    // The shortcut tip is the default here and stays chosen while
                    // should_suggest_add_app_shortcut is true (its default) or the prefs are null.
                    // The shortcut case of the switch clears that flag, so later launches go on to
                    // the obsolete-version check and the random suggestions.
                    if (tipToShow == DIALOG_NONE) {
                        SharedPreferences prefs0 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                        tipToShow = DIALOG_SUGGEST_ADD_APP_SHORTCUT;
                        if (prefs0 != null && !prefs0.getBoolean("should_suggest_add_app_shortcut", true)) {
                            // The obsolete-version dialog takes priority over the other
                            // suggestions while the package named in the application config is
                            // installed and has been counted fewer than three times; that dialog's
                            // onStart raises the count.
                            boolean isObsoleteVersionInstalled = AppInfoUtil.isAppInstalled(context,
                                    ApplicationDelegateManager.instance.config.obsoleteVersionPackageName);
                            if (isObsoleteVersionInstalled) {
                                SharedPreferences preferences3 = context.getSharedPreferences("main",
                                        Context.MODE_PRIVATE);
                                int shownTimes = preferences3 == null ? 0
                                        : preferences3.getInt("has_shown_obsolete_version_dialog_times", 0);
                                // 最多出现三次。
                                if (shownTimes < 3) {
                                    tipToShow = DIALOG_SUGGEST_UNINSTALL_OBSOLETE_VERSION;
                                    break tipSelection;
                                }
                            }

                            // Each candidate below is added only on its own conditions; one of
                            // them is then picked at random, leaving out the tip chosen on the
                            // previous launch.
                            final List<Integer> tipList = new ArrayList<>();

                            // On that vendor's devices at SDK 34 the battery-optimization tip
                            // depends only on a remote flag (default false) and ignores the show
                            // count; everywhere else it needs fewer than five recorded shows and
                            // the app not already exempt from battery optimization.
                            final boolean isSamsungApi34 = FeatureFlags.isSamsung() && Build.VERSION.SDK_INT == 34;
                            if (isSamsungApi34) {
                                final boolean shouldShowSamsungTip =
                                        AppConfig.getInstance().getBoolean("app", "ShowIgnoreBatteryOnSamsungApi34", false);
                                if (shouldShowSamsungTip) {
                                    tipList.add(DIALOG_SUGGEST_IGNORE_BATTERY_OPTIMIZATION);
                                }
                            } else {
                                SharedPreferences preferences3 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                                int hasShownIgnoreBatteryTipTimes = preferences3 == null ? 0
                                        : preferences3.getInt("has_shown_ignore_battery_optimization_times", 0);
                                if (hasShownIgnoreBatteryTipTimes < 5) {
                                    if (!PermissionChecks.isIgnoringBatteryOptimizations(context)) {
                                        tipList.add(DIALOG_SUGGEST_IGNORE_BATTERY_OPTIMIZATION);
                                    }
                                }
                            }

                            // The widget tip needs fewer than three recorded shows and no placed
                            // BatteryInfoWidgetProvider instance; an empty array from
                            // getAppWidgetIds means none is on the home screen.
                            SharedPreferences preferences3 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            int hasShownAddWidgetTipTimes =
                                    preferences3 == null ? 0 : preferences3.getInt("has_shown_add_widget_dialog_times", 0);
                            if (hasShownAddWidgetTipTimes < 3) {
                                boolean isAppWidgetInstalled = AppWidgetManager.getInstance(context)
                                        .getAppWidgetIds(new ComponentName(context, BatteryInfoWidgetProvider.class)).length > 0;
                                if (!isAppWidgetInstalled) {
                                    tipList.add(DIALOG_SUGGEST_ADD_WIDGET);
                                }
                            }

                            // The notification-clean guide is a candidate while
                            // should_auto_guide_notification_clean is unset or true (and whenever
                            // those prefs are null), and only if checkType5Status on the
                            // notification data context is not 1 or PermissionChecks.isGranted
                            // returns false.
                            SharedPreferences preferences4 = context.getSharedPreferences("notification_clean",
                                    Context.MODE_PRIVATE);
                            boolean needShowAutoGuidePage = preferences4 == null
                                    || preferences4.getBoolean("should_auto_guide_notification_clean", true);
                            if (needShowAutoGuidePage) {
                                boolean needShow = PermissionChecks.checkType5Status(NotificationDataManager.getInstance(context).context) != 1 ||
                                        !PermissionChecks.isGranted(context);
                                if (needShow) {
                                    tipList.add(DIALOG_SUGGEST_NOTIFICATION_CLEAN);
                                }
                            }

                            // The app lock tip is a candidate until
                            // has_shown_enable_prompt_for_applock is set and while the app_lock
                            // prefs do not report inited as true; null app_lock prefs count as not
                            // inited.
                            SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            if (prefs == null || !prefs.getBoolean("has_shown_enable_prompt_for_applock", false)) {
                                SharedPreferences appLockPrefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                                boolean inited = appLockPrefs != null && appLockPrefs.getBoolean("inited", false);
                                if (!inited) {
                                    tipList.add(DIALOG_SUGGEST_APPLOCK);
                                }
                            }

                            // last_app_open_tip defaults to DIALOG_NONE (-1), which matches none
                            // of the candidate codes.
                            SharedPreferences prefs1 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            int lastShownTip = prefs1 == null ? DIALOG_NONE : prefs1.getInt("last_app_open_tip", DIALOG_NONE);
                            // A single candidate is shown even if it was the last tip
                            tipToShow = lastShownTip;
                            // Worked cases: candidates [8, 9, 11] with last tip 8 become [9, 11]
                            // and one is drawn at random; candidates [8] with last tip 8 skip this
                            // block and keep 8; an empty candidate list ends as DIALOG_NONE.
                            if (tipList.size() != 1 || tipList.get(0) != lastShownTip) {
                                final List<Integer> tipList1 = new ArrayList<>();
                                if (CollectionUtils.isNotEmpty(tipList)) {
                                    for (Integer tip : tipList) {
                                        // tip is an Integer and lastShownTip an int, so != unboxes
                                        // and compares values, not references.
                                        if (tip != lastShownTip) {
                                            tipList1.add(tip);
                                        }
                                    }
                                }

                                if (tipList1.isEmpty()) {
                                    tipToShow = DIALOG_NONE;
                                } else {
                                    // nextInt(size) returns an index from 0 to size - 1, so each
                                    // remaining candidate is equally likely.
                                    int index = new Random().nextInt(tipList1.size());
                                    tipToShow = tipList1.get(index);
                                }
                            }
                        }
                    }
                }

                LOG.debug("tipToShow: " + tipToShow);
                // Each case acts on the chosen tip and, where it owns a counter or flag, updates
                // it; the battery-optimization, never-sleep and obsolete-version cases only show
                // their dialog, since those dialogs raise their counters in onStart.
                switch (tipToShow) {
                    // DIALOG_NONE and DIALOG_TYPE_LATEST_CLIENT both hand over to
                    // UpdateController.checkUpdate, so even a launch with no tip lets the update
                    // controller run.
                    case DIALOG_NONE: {
                        UpdateController.getInstance();
                        UpdateController.checkUpdate(this);
                        break;
                    }

                    case DIALOG_TYPE_LATEST_CLIENT: {
                        UpdateController.getInstance();
                        UpdateController.checkUpdate(this);
                        break;
                    }

                    // Opens the sale page with false as its second argument and logs that it was
                    // entered from the main screen.
                    case DIALOG_SHOW_CHRISTMAS_SALE: {
                        ChristmasSaleActivity.launch(this, false);
                        Analytics.getInstance().sendEvent("enter_christmas_sale_from_main", null);
                        break;
                    }

                    case DIALOG_SHOW_LICENSE_DOWNLOAD: {
                        AppLicenseUpgradeActivity.startFromMedia(this, "AppOpen");
                        break;
                    }

                    case DIALOG_SUGGEST_REMOVE_ADS: {
                        Intent removeAdsIntent = new Intent(this, SuggestRemoveAdsActivity.class);
                        overridePendingTransition(0, 0);
                        startActivity(removeAdsIntent);
                        break;
                    }

                    // Non-cancelable, so the user has to use its buttons; every tip dialog goes
                    // through showSafely with its own tag.
                    case DIALOG_SUGGEST_POST_NOTIFICATION: {
                        SuggestPostNotificationDialogFragment suggestPostNotificationDialogFragment = new SuggestPostNotificationDialogFragment();
                        suggestPostNotificationDialogFragment.setCancelable(false);
                        suggestPostNotificationDialogFragment.showSafely(this, "SuggestPostNotificationDialogFragment");
                        break;
                    }

                    // The flag is cleared right after the request, so the shortcut tip is chosen
                    // on one launch only; suggestAddAppShortcutIfNeeded checks the same flag.
                    case DIALOG_SUGGEST_ADD_APP_SHORTCUT: {
                        suggestAddAppShortcut();
                        SharedPreferences shortcutPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor0 = shortcutPrefs == null ? null : shortcutPrefs.edit();
                        if (editor0 != null) {
                            editor0.putBoolean("should_suggest_add_app_shortcut", false);
                            editor0.apply();
                        }
                        break;
                    }

                    // The fragment receives the package through its packageName field, read from
                    // the same application config as the installed check above.
                    case DIALOG_SUGGEST_UNINSTALL_OBSOLETE_VERSION: {
                        String developerPackageName = ApplicationDelegateManager.instance.config.obsoleteVersionPackageName;
                        SuggestUninstallObsoleteVersionDialogFragment suggestUninstallObsoleteVersionDialogFragment =
                                new SuggestUninstallObsoleteVersionDialogFragment();
                        suggestUninstallObsoleteVersionDialogFragment.packageName = developerPackageName;
                        suggestUninstallObsoleteVersionDialogFragment.setCancelable(false);
                        suggestUninstallObsoleteVersionDialogFragment.showSafely(this, "SuggestUninstallObsoleteVersionDialogFragment");
                        break;
                    }
                    case DIALOG_SUGGEST_SAMSUNG_NEVER_SLEEP: {
                        SuggestSamsungNeverSleepDialogFragment suggestSamsungNeverSleepDialogFragment
                                = new SuggestSamsungNeverSleepDialogFragment();
                        suggestSamsungNeverSleepDialogFragment.setCancelable(false);
                        suggestSamsungNeverSleepDialogFragment.showSafely(this, "SuggestSamsungNeverSleepDialogFragment");
                        break;
                    }
                    case DIALOG_SUGGEST_IGNORE_BATTERY_OPTIMIZATION: {
                        SuggestIgnoreBatteryOptimizationDialogFragment suggestIgnoreBatteryOptimizationDialogFragment = new SuggestIgnoreBatteryOptimizationDialogFragment();
                        suggestIgnoreBatteryOptimizationDialogFragment.setCancelable(false);
                        suggestIgnoreBatteryOptimizationDialogFragment.showSafely(this, "SuggestIgnoreBatteryOptimizationDialogFragment");
                        break;
                    }
                    // From Android O, when the launcher supports pinning widgets, a broadcast
                    // PendingIntent to AddWidgetBroadcastReceiver carrying type
                    // battery_info_widget is passed along with the manager and the provider
                    // component; otherwise the fallback dialog is shown. The random request code
                    // makes each PendingIntent most likely distinct from earlier ones.
                    case DIALOG_SUGGEST_ADD_WIDGET: {
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
                            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(this);
                            Intent addWidgetIntent = new Intent(this, AddWidgetBroadcastReceiver.class);
                            addWidgetIntent.putExtra("type", "battery_info_widget");
                            androidx.browser.trusted.b_2.y(appWidgetManager1,
                                    new ComponentName(this, BatteryInfoWidgetProvider.class),
                                    PendingIntent.getBroadcast(this, new Random().nextInt(), addWidgetIntent,
                                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                        } else {
                            SuggestAddWidgetDialogFragment suggestAddWidgetDialogFragment = new SuggestAddWidgetDialogFragment();
                            suggestAddWidgetDialogFragment.setCancelable(false);
                            suggestAddWidgetDialogFragment.showSafely(this, "SuggestAddWidgetDialogFragment");
                        }

                        // Whichever path ran, the widget show count goes up by one here; the
                        // selection stops offering the widget tip once it reaches three.
                        SharedPreferences prefsAddWidget = getSharedPreferences("main", Context.MODE_PRIVATE);
                        int times = prefsAddWidget == null ? 0 : prefsAddWidget.getInt("has_shown_add_widget_dialog_times", 0);
                        times++;
                        SharedPreferences prefsAddWidget1 = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorAddWidget = prefsAddWidget1 == null ? null : prefsAddWidget1.edit();
                        if (editorAddWidget != null) {
                            editorAddWidget.putInt("has_shown_add_widget_dialog_times", times);
                            editorAddWidget.apply();
                        }
                        break;
                    }
                    // The guide opens as an activity and the auto-guide flag is cleared at once,
                    // so the notification-clean tip is a candidate on one launch only.
                    case DIALOG_SUGGEST_NOTIFICATION_CLEAN: {
                        Intent guideIntent = new Intent(this, TelsaRaGuideActivity.class);
                        startActivity(guideIntent);

                        SharedPreferences telsaRaPrefs =
                                getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 =
                                telsaRaPrefs == null ? null : telsaRaPrefs.edit();
                        if (editor2 != null) {
                            editor2.putBoolean("should_auto_guide_notification_clean", false);
                            editor2.apply();
                        }
                        break;
                    }
                    // getInstance is called before the static showLockScreen; the prompt flag is
                    // then set so the lock tip is not a candidate again.
                    case DIALOG_SUGGEST_APPLOCK: {
                        AppLockHelper.getInstance(this);
                        AppLockHelper.showLockScreen(this);

                        SharedPreferences appLockPromptPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor appLockPromptEditor = appLockPromptPrefs == null ? null : appLockPromptPrefs.edit();
                        if (appLockPromptEditor != null) {
                            appLockPromptEditor.putBoolean("has_shown_enable_prompt_for_applock", true);
                            appLockPromptEditor.apply();
                        }
                        break;
                    }
                    default:
                        break;
                }

                // The chosen code, DIALOG_NONE included, is stored so the next fresh launch leaves
                // it out of the random pick.
                SharedPreferences lastTipPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor lastTipEditor = lastTipPrefs == null ? null : lastTipPrefs.edit();
                if (lastTipEditor != null) {
                    lastTipEditor.putInt("last_app_open_tip", tipToShow);
                    lastTipEditor.apply();
                }
            }
        }

        // The LicenseManager singleton is created lazily; null is checked again inside the class
        // lock so two callers that both saw null create only one instance.
        eventSubscriber = new LicenseCheckHelper(this);
        if (LicenseManager.instance == null) {
            synchronized (LicenseManager.class) {
                if (LicenseManager.instance == null) {
                    LicenseManager.instance = new LicenseManager(this);
                }
            }
        }
        eventSubscriber.licenseManager = LicenseManager.instance;
        // The refresher is started, then the current time is stored as RefreshLicenseTimestamp
        // before the check starts, so the timestamp is written whatever the check's outcome.
        eventSubscriber.licenseManager.refresher.start();
        // The return value is not kept; the manager used below is the one already set on the
        // subscriber.
        LicenseManager.getInstance(eventSubscriber.context);
        LicenseManager licenseManager = eventSubscriber.licenseManager;
        LicenseManager.logger.debug("==> checkLicenseIfNeeded");
        long refreshTime = System.currentTimeMillis();
        LicenseRepository licenseRepository = licenseManager.repository;
        licenseRepository.config.setLong(refreshTime, licenseRepository.context, "RefreshLicenseTimestamp");
        // The license check runs on a new plain Thread, started on every creation, with the
        // manager and 0.
        new Thread(new LicenseCheckRunnable(licenseManager, 0)).start();

        // An enabled callback tied to this activity's lifecycle, so it replaces the default back
        // behaviour of finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                FeatureNameMapper.getInstance();

                // Features are checked in a fixed order: junk clean, antivirus, network traffic,
                // Wi-Fi security, battery info, recent apps, photo compress, video compress; the
                // first stale one becomes the reminder.
                long currentTime = System.currentTimeMillis();
                // 48 hours is 172,800,000 ms.
                final long TIME_BETWEEN_THESE_TWO_FEATURES = 48L * 60 * 60 * 1000;
                // Remind of the first feature that was not used recently
                int exitReminderType = NONE;

                // 垃圾清理
                SharedPreferences mireRiaPrefs = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                long lastCleanJunkTime = mireRiaPrefs == null ? 0L
                        : mireRiaPrefs.getLong("last_clean_junk_time", 0L);
                // A feature is stale unless its last time is before now and less than 48 h ago.
                // Example: cleaned 10 h ago is fresh; cleaned 50 h ago, never (0), or with a
                // stored time after now all select JUNK_CLEAN.
                if (!(currentTime > lastCleanJunkTime && (currentTime - lastCleanJunkTime < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                    exitReminderType = JUNK_CLEAN;
                }

                // Each later check runs only while no reminder is chosen, so at most one reminder
                // code comes out.
                if (exitReminderType == NONE) {
                    // 病毒查杀
                    SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                    long lastCleanThreatsTime = antivirusPrefs == null ? 0L
                            : antivirusPrefs.getLong("last_clean_threats_time", 0L);
                    if (!(currentTime > lastCleanThreatsTime && (currentTime - lastCleanThreatsTime < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = ANTIVIRUS;
                    }
                }

                if (exitReminderType == NONE) {
                    // 上网管理
                    SharedPreferences networkTrafficPrefs = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
                    long lastNetworkTrafficTime = networkTrafficPrefs == null ? 0L
                            : networkTrafficPrefs.getLong("last_network_traffic_scan_time", 0L);
                    if (!(currentTime > lastNetworkTrafficTime && (currentTime - lastNetworkTrafficTime < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = NETWORK_TRAFFIC;
                    }
                }

                if (exitReminderType == NONE) {
                    // WiFi安全
                    // 这次进入WIFI的时间~上次进入Wi-Fi的时间 >= 1周
                    SharedPreferences wifiPrefs = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
                    // Wi-Fi security uses a different rule: the last scan time must be at least 7
                    // days (604,800,000 ms) old and the last threat-clean time at least 48 h old.
                    // A missing value (-1) satisfies its condition, but a stored time after now
                    // gives a negative difference and does not.
                    long wifiEnterTime = wifiPrefs == null ? -1L
                            : wifiPrefs.getLong("current_wifi_last_scan_time", -1L);
                    // 这次进入WIFI的时间~上次进入WIFI查杀了病毒的时间 >= 2天
                    SharedPreferences wifiPrefs1 = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
                    long lastScanThreatsTime = wifiPrefs1 == null ? -1L
                            : wifiPrefs1.getLong("last_clean_threats_time", -1L);
                    if ((currentTime - wifiEnterTime >= 7L * 24L * 60L * 60L * 1000L)
                            && (currentTime - lastScanThreatsTime >= TIME_BETWEEN_THESE_TWO_FEATURES)) {
                        exitReminderType = WIFI_SECURITY;
                    }
                }

                if (exitReminderType == NONE) {
                    // 电池管家
                    SharedPreferences batteryInfoPrefs = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
                    long batteryInfoEnterTime = batteryInfoPrefs == null ? 0L
                            : batteryInfoPrefs.getLong("last_entered_battery_info_time", 0L);
                    if (!(currentTime > batteryInfoEnterTime && (currentTime - batteryInfoEnterTime < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = BATTERY_INFO;
                    }
                }

                if (exitReminderType == NONE) {
                    // 最近应用
                    SharedPreferences recentAppPrefs = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
                    long recentAppEnterTime = recentAppPrefs == null ? 0L
                            : recentAppPrefs.getLong("last_entered_time", 0L);
                    if (!(currentTime > recentAppEnterTime && (currentTime - recentAppEnterTime < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = RECENT_APP;
                    }
                }

                if (exitReminderType == NONE) {
                    // 图片压缩
                    SharedPreferences jalriViaPrefs = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
                    long lastEnterJalriVia = jalriViaPrefs == null ? 0L
                            : jalriViaPrefs.getLong("current_last_photo_compress_time", 0L);
                    if (!(currentTime > lastEnterJalriVia && (currentTime - lastEnterJalriVia < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = PHOTO_COMPRESSOR;
                    }
                }

                if (exitReminderType == NONE) {
                    // 视频压缩
                    SharedPreferences videoCompressPrefs = getSharedPreferences("video_compress", Context.MODE_PRIVATE);
                    long lastEnterVideoCompress = videoCompressPrefs == null ? 0L
                            : videoCompressPrefs.getLong("last_enter_video_compress_time", 0L);
                    if (!(currentTime > lastEnterVideoCompress && (currentTime - lastEnterVideoCompress < TIME_BETWEEN_THESE_TWO_FEATURES))) {
                        exitReminderType = VIDEO_COMPRESS;
                    }
                }

                // With every feature used recently, the first press shows the toast and records
                // the time, and a press within 3,000 ms of it finishes. Example: presses at
                // elapsed 10,000 and 12,500 ms finish; at 10,000 and 14,000 ms the second press
                // shows the toast again and resets the time.
                if (exitReminderType == NONE) {
                    final int PRESS_AGAIN_TO_EXIT_THRESHOLD = 3000;
                    if (SystemClock.elapsedRealtime() - lastBackPressTime > PRESS_AGAIN_TO_EXIT_THRESHOLD) {
                        Toast.makeText(BaseMainActivity.this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                        lastBackPressTime = SystemClock.elapsedRealtime();
                    } else {
                        finish();
                    }
                } else {
                    // Otherwise the reminder dialog is shown non-cancelable with its code in the
                    // arguments; lastBackPressTime is left unchanged on this path.
                    ExitReminderDialogFragment exitReminderDialogFragment = new ExitReminderDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("exit_reminder_type", exitReminderType);
                    exitReminderDialogFragment.setCancelable(false);
                    exitReminderDialogFragment.setArguments(bundle);
                    exitReminderDialogFragment.showSafely(BaseMainActivity.this, "ExitReminderDialogFragment");
                }
            }
        });

        // 统计启动次数
        if (savedInstanceState == null) {
            // launch_times is raised through ScanTimeUtil.prefs on every fresh creation, jump
            // launches included, unlike the open counter used for tips.
            PrefStore mainConfig = ScanTimeUtil.prefs;
            mainConfig.setInt(this, mainConfig.getInt(this, 0, "launch_times") + 1, "launch_times");

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Analytics instance = Analytics.getInstance();
            Map<String, Object> params = new HashMap<>();
            // use_vpn is true only when a connectivity manager exists and reports a connected
            // TYPE_VPN network; getNetworkInfo returning null counts as false.
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo vpnNetworkInfo;
            boolean useVpn = connectivityManager != null
                    && (vpnNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)) != null
                    && vpnNetworkInfo.isConnected();
            params.put("use_vpn", useVpn);
            params.put("notification_permission", notificationManager.areNotificationsEnabled());
            // Usage access counts as granted only when checkType8Status returns exactly 1.
            params.put("usage_access_permission", PermissionChecks.checkType8Status(this) == 1);
            params.put("sim_region", AppInfoUtil.getSimRegion(this));
            params.put("standby_bucket", AppInfoUtil.getStandbyBucket(this));
            instance.sendEvent("enter_main_page", params);

            // 次日留存上报
            if (mainConfig.getBoolean(this, "need_report_retention_day_1", true)) {
                // The day-1 report is dropped after 48 h: if install_time in ScanTimeUtil.prefs is
                // more than 172,800,000 ms ago the flag is cleared and nothing is sent.
                if (System.currentTimeMillis() - mainConfig.getLong(0L, this, "install_time") > 172800000L) {
                    mainConfig.setBoolean(this, "need_report_retention_day_1", false);
                } else {
                    SharedPreferences installPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                    long installTime = installPrefs == null ? 0L : installPrefs.getLong("install_time", 0L);
                    long now = System.currentTimeMillis();
                    // Day 1 is reported only at least 8 h (28,800,000 ms) after install and when
                    // now falls on the local calendar day right after the install day; both times
                    // become whole days since a fixed local midnight. Example: installed 20:00,
                    // opened 09:00 next day is 13 h later and one day apart, so the event is sent
                    // and the flag cleared; opened 03:00 next day is only 7 h later and waits.
                    if (now - installTime >= 28800000L) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long baseTime = calendar.getTimeInMillis();
                        if ((now - baseTime) / 86400000L - (installTime - baseTime) / 86400000L == 1L) {
                            Analytics.getInstance().sendEvent("retention_day_1", null);
                            mainConfig.setBoolean(this, "need_report_retention_day_1", false);
                        }
                    }
                }
            }
        }

        // When the toolbar is enabled, ToolbarService is started through ForegroundServiceStarter
        // with the application context on every creation.
        Context appContext = AppContextHolder.getInstance(this).context;

        boolean canShowToolBar = ToolbarPreferences.isToolbarEnabled(appContext);
        if (canShowToolBar) {
            Intent intent = new Intent(appContext, ToolbarService.class);
            ForegroundServiceStarter d3 = ForegroundServiceStarter.getInstance(appContext);
            d3.startServiceInternal(intent, true, false, new androidx.constraintlayout.core.state.g_2(22));
        }

        // Ads start directly, with analytics initialized first, only when UMP is disabled and the
        // is_test_ump_enabled switch is off; the return skips the consent steps. In every other
        // case the consent request below runs instead.
        if (!AdConfigHelper.isUmpEnabled(this)) {
            SharedPreferences sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            boolean isTestUmpEnabled = sp != null && sp.getBoolean("is_test_ump_enabled", false);
            if (!isTestUmpEnabled) {
                LOG.debug("Ads ump is disabled, start loading directly");
                Analytics.getInstance().init();
                AdsManager.getInstance().startLoading(this);
                return;
            }
        }

        AppConfig config = AppConfig.getInstance();
        // UmpTest is a remote list of device ids compared with ANDROID_ID below; a missing array
        // leaves the set null, which matches no device.
        String[] umpTestArray = config.getStringArray(config.createKey("ads", "UmpTest"), null);
        Set<String> testIdsSet = umpTestArray == null ? null : new HashSet<>(Arrays.asList(umpTestArray));

        // whether to reuse the last UMP consent status
        boolean useLastConsentStatus = AppConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
        // The remote value is copied into th_ump_config under use_last_consent_status_enabled on
        // every creation that gets this far.
        SharedPreferences prefs = getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("use_last_consent_status_enabled", useLastConsentStatus);
            editor.apply();
        }

        SharedPreferences adConfigSp = getSharedPreferences("ad_config", MODE_PRIVATE);
        boolean forceShowUmpForDebugging = adConfigSp != null && adConfigSp.getBoolean("is_test_ump_enabled", false);
        // Debug mode is on when the local test switch is set or this device's ANDROID_ID is in the
        // remote list; it is written to the static UmpConsent.debugEnabled before requestConsent
        // is called.
        boolean shouldShowUmp = forceShowUmpForDebugging ||
                (testIdsSet != null && testIdsSet.contains(Settings.Secure.getString(getContentResolver(), "android_id")));
        UmpConsent.debugEnabled = shouldShowUmp;

        UmpConsent.requestConsent(this, new androidx.media3.exoplayer.video.a_2(this, 18));
    }

    /**
     * Asks the launcher for a home-screen shortcut labelled app_name_label that opens
     * LandingActivity with action launch_action and from=Shortcut, the source the open tracking in
     * onCreate and onNewIntent logs. It neither checks nor updates
     * should_suggest_add_app_shortcut; its callers do.
     */
    public final void suggestAddAppShortcut() {
        LOG.debug("suggestAddAppShortcut");

        String shortcutLabel = getString(R.string.app_name_label);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                Intent launchIntent = new Intent(this, LandingActivity.class);
                launchIntent.setAction("launch_action");
                launchIntent.putExtra("from", "Shortcut");
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, "shortcut://main_ui")
                        .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                        .setShortLabel(shortcutLabel)
                        .setIntent(launchIntent)
                        .build();
                PendingIntent shortcutCallback = PendingIntent.getBroadcast(this, new Random().nextInt(),
                        new Intent(this, ShortcutUtil.ShortcutReceiver.class),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo, shortcutCallback.getIntentSender());
            }
        } else {
            // Before Android O the legacy INSTALL_SHORTCUT broadcast is sent; duplicate true lets
            // launchers add another copy, and the extras carry the label, the launcher icon and
            // the launch intent.
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installIntent.putExtra("duplicate", true);
            installIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutLabel);
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
            Intent launchIntent = new Intent(this, LandingActivity.class);
            launchIntent.setAction("launch_action");
            launchIntent.putExtra("from", "Shortcut");
            installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            sendBroadcast(installIntent);
        }
    }

    /**
     * Runs suggestAddAppShortcut at most once across launches: the flag (true by default and when
     * prefs are null) is cleared before the request, the same flag that ends the app-open shortcut
     * tip.
     */
    public final void suggestAddAppShortcutIfNeeded() {
        Context context = this;
        SharedPreferences prefs0 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean shouldSuggestAddAppShortcut = prefs0 == null || prefs0.getBoolean("should_suggest_add_app_shortcut", true);

        if (shouldSuggestAddAppShortcut) {
            SharedPreferences prefs1 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs1 == null ? null : prefs1.edit();
            if (editor != null) {
                editor.putBoolean("should_suggest_add_app_shortcut", false);
                editor.apply();
            }

            suggestAddAppShortcut();
        }
    }

    /**
     * AdManager.hide is called before the superclass teardown, as it is on every resume.
     */
    @Override
    public final void onDestroy() {
        AdManager.hide(this);

        super.onDestroy();
    }

    /**
     * Request code 257 logs whether the app is now exempt from battery optimization; 258 logs
     * whether notifications are enabled and then offers the shortcut once.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 257) {
            boolean success = PermissionChecks.isIgnoringBatteryOptimizations(this);
            Analytics analytics = Analytics.getInstance();
            Map<String, Object> map = new HashMap<>();
            map.put("result", success ? "success" : "failed");
            map.put("from", "MainUI");
            analytics.sendEvent("PER_IgnoreBattery", map);
        } else if (requestCode == 258) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            boolean hasPermission = notificationManager.areNotificationsEnabled();
            Analytics analytics = Analytics.getInstance();
            Map<String, Object> map = new HashMap<>();
            map.put("result", hasPermission ? "success" : "failed");
            map.put("from", "MainUI");
            analytics.sendEvent("PER_PostNotification", map);

            suggestAddAppShortcutIfNeeded();

        }
    }

    /**
     * Code 258 is handled as in onActivityResult: the state comes from NotificationManager rather
     * than grantResults, then it is logged and the one-time shortcut suggestion follows. The
     * shortcut flag stops a second suggestion if both paths run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 258) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            boolean hasPermission = notificationManager.areNotificationsEnabled();
            Analytics analytics = Analytics.getInstance();
            Map<String, Object> map = new HashMap<>();
            map.put("result", hasPermission ? "success" : "failed");
            map.put("from", "MainUI");
            analytics.sendEvent("PER_PostNotification", map);

            suggestAddAppShortcutIfNeeded();
        }
    }


    /**
     * AdManager.hide runs each time the screen comes back, as it does in onDestroy.
     */
    @Override
    public final void onResume() {
        super.onResume();

        AdManager.hide(this);
    }

    /**
     * eventSubscriber is unregistered before the superclass stop; it is assigned in onCreate,
     * which always runs first.
     */
    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(eventSubscriber);
        super.onStop();
    }

    /**
     * Notification permission prompt shown non-cancelable from tip selection, with a try button
     * and a close icon; it keeps no show counter, since that tip is limited by the even open count
     * instead.
     */
    public static class SuggestPostNotificationDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = getContext();
            View adView = View.inflate(context, R.layout.dialog_suggest_post_notification, null);
            View btnTry = adView.findViewById(R.id.btn_try);
            btnTry.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 29));
            View closeButton = adView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new DialogClickListener(this, 18));

            return new AlertDialog
                    .Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(adView)
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            int marginHorizontalInPixel = DensityUtils.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * marginHorizontalInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Battery-optimization prompt; besides sizing, its onStart raises the show count that tip
     * selection limits to five.
     */
    public static class SuggestIgnoreBatteryOptimizationDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = getContext();
            View adView = View.inflate(context, R.layout.dialog_suggest_ignore_battery_optimization, null);
            View tvTry = adView.findViewById(R.id.btn_enable);
            tvTry.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 19));
            View ivClose = adView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 24));

            return new AlertDialog
                    .Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(adView)
                    .create();
        }

        /**
         * Sizing is guarded, but the counter update below runs on every start of the fragment, so
         * a recreated dialog also adds one.
         */
        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                int marginHorizontalInPixel = DensityUtils.dpToPx(30.0F);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * marginHorizontalInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Read, add one, write back: a stored 2 becomes 3, and once it reaches 5 the selection
            // stops offering the tip outside the SDK 34 vendor case.
            Context context = getContext();
            SharedPreferences pref = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
            int hasShownIgnoreBatteryTipTimes = pref == null ? 0 : pref.getInt("has_shown_ignore_battery_optimization_times", 0);
            hasShownIgnoreBatteryTipTimes++;
            SharedPreferences editor = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = editor==null?null:editor.edit();
            if (edit != null) {
                edit.putInt("has_shown_ignore_battery_optimization_times", hasShownIgnoreBatteryTipTimes);
                edit.apply();
            }
        }
    }

    /**
     * Fallback when the app cannot pin the widget itself; its show count is raised by the widget
     * case in onCreate, not here.
     */
    public static class SuggestAddWidgetDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View adView = View.inflate(getContext(), R.layout.dialog_suggest_add_widget, null);
            View tvTry = adView.findViewById(R.id.btn_try);
            tvTry.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.j_2(this, 21));

            View ivClose = adView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 23));
            return new AlertDialog
                    .Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(adView)
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            int marginHorizontalInPixel = DensityUtils.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * marginHorizontalInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Never-sleep prompt; it reuses the battery-optimization layout (same btn_enable and iv_close
     * ids) with its own listeners.
     */
    public static class SuggestSamsungNeverSleepDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View customView = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);
            View enableButton = customView.findViewById(R.id.btn_enable);
            enableButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 29));

            View closeButton = customView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.j_2(this, 22));

            return new AlertDialog
                    .Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(customView)
                    .create();
        }

        @Override
        public final void onStart() {

            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                int marginHorizontalInPixel = DensityUtils.dpToPx(30.0F);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - 2 * marginHorizontalInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Each start adds one: a count of 0 becomes 1, after which tip selection no longer
            // offers this prompt.
            Context context = getContext();
            SharedPreferences pref = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
            int hasShownTimes = pref == null ? 0 : pref.getInt("has_shown_samsung_never_sleep_times", 0);
            hasShownTimes++;
            SharedPreferences editor = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = editor==null?null:editor.edit();
            if (edit != null) {
                edit.putInt("has_shown_samsung_never_sleep_times", hasShownTimes);
                edit.apply();
            }
        }
    }

    /**
     * Prompt about the older installed package, built with ThinkDialogFragment.Builder rather than
     * AlertDialog, so it has no onStart sizing like the other dialogs.
     */
    public static class SuggestUninstallObsoleteVersionDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BaseMainActivity> {

        /**
         * Package name set by onCreate before the dialog is shown.
         */
        public String packageName;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_obsolete_version, null);
            View enableButton = view.findViewById(R.id.btn_enable);
            enableButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 20));
            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 25));
            // titleVisibility 8 is View.GONE, so the builder hides its title and shows only the
            // custom view.
            ThinkDialogFragment.Builder viewAlertAdBuilder = new ThinkDialogFragment.Builder(getContext());
            viewAlertAdBuilder.titleVisibility = 8;
            viewAlertAdBuilder.customView = view;
            return viewAlertAdBuilder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();


            // The new count is the value in ScanTimeUtil.prefs plus one, written to the "main"
            // preferences that tip selection reads against its limit of three.
            Context context = getContext();
            Context context1 = getContext();
            int hasShownTimes = ScanTimeUtil.prefs.getInt(context1, 0, "has_shown_obsolete_version_dialog_times") + 1;
            SharedPreferences editor = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = editor==null?null:editor.edit();
            if (edit != null) {
                edit.putInt("has_shown_obsolete_version_dialog_times", hasShownTimes);
                edit.apply();
            }
        }
    }

    /**
     * Tip codes for the selection and the switch in onCreate; the chosen code is stored as
     * last_app_open_tip, so changing a value changes how an earlier stored tip is matched.
     * DIALOG_NONE (-1) is also the default when nothing is stored.
     */
    private static final int DIALOG_NONE = -1;
    private static final int DIALOG_TYPE_LATEST_CLIENT = 0;
    private static final int DIALOG_SHOW_CHRISTMAS_SALE = 1;
    private static final int DIALOG_SHOW_LICENSE_DOWNLOAD = 2;
    private static final int DIALOG_SUGGEST_REMOVE_ADS = 3;
    private static final int DIALOG_SUGGEST_POST_NOTIFICATION = 4;
    private static final int DIALOG_SUGGEST_ADD_APP_SHORTCUT = 5;
    private static final int DIALOG_SUGGEST_UNINSTALL_OBSOLETE_VERSION = 6;
    private static final int DIALOG_SUGGEST_SAMSUNG_NEVER_SLEEP = 7;
    private static final int DIALOG_SUGGEST_IGNORE_BATTERY_OPTIMIZATION = 8;
    private static final int DIALOG_SUGGEST_ADD_WIDGET = 9;
    private static final int DIALOG_SUGGEST_NOTIFICATION_CLEAN = 10;
    private static final int DIALOG_SUGGEST_APPLOCK = 11;

    /**
     * Reminder codes for the back-press dialog; NONE (0) means no reminder, and the chosen code
     * goes into the fragment arguments, FeatureNameMapper.featureNameOf and the dialog's button
     * listeners.
     */
    private static final int NONE = 0;
    private static final int JUNK_CLEAN = 3;
    private static final int ANTIVIRUS = 4;
    private static final int WIFI_SECURITY = 6;
    private static final int NETWORK_TRAFFIC = 7;
    private static final int BATTERY_INFO = 9;
    private static final int RECENT_APP = 10;
    private static final int PHOTO_COMPRESSOR = 11;
    private static final int VIDEO_COMPRESS = 12;

}
