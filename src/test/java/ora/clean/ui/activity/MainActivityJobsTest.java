/*
 * Checks the main screen by building MainActivity with Robolectric, selecting tabs, clicking the
 * program's own views and reading which intent each click started through the activity's shadow.
 * Every test runs with the agreement already accepted; start() builds the screen and, by default,
 * drains the intents started at opening, so that each later check sees only what its own click
 * started. Dialogs are found by fragment tag and reached through their window's decor view.
 * Shadows of StatFs, the notification manager and the package manager set the conditions each test
 * needs.
 */
package ora.clean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.core.SizeFormatter;
import app.main.BaseMainActivity;
import app.storage2.StorageMonitor;
import clean.master.antivirus.battery.ora.R;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.view.ToolkitGridView;
import ui.toolkit.HomeFragment;
import ui.toolkit.MeFragment;
import ui.toolkit.ToolkitFragment;

/**
 * The main screen's jobs through the program's own views: each Home tile and the primary button,
 * each Toolkit entry and each Me row opens the first screen of what it names; a deep link or a push
 * message opens its feature; back shows the exit reminder; the app-open tips' buttons work; Home's
 * primary button says Clean and its storage figures follow the storage reports.
 */
@RunWith(ProgramRunner.class)
public class MainActivityJobsTest {
    /**
     * Prefix of the program's feature screens; the tables below give names relative to it.
     */
    private static final String LIB = "ora.lib.";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced by every start call, so the helpers always work on the latest main screen.
     */
    private MainActivity main;

    @Before
    public void agreed() {
        // Runs before each test, so no start lands on the agreement screen.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
    }

    /** Opens the main screen for {@code intent}; with {@code dropTip} the app-open tip's screen is dropped. */
    private void start(Intent intent, boolean dropTip) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets work posted during opening finish before the test goes on.
        ProgramStart.idle();
        // getNextStartedActivity removes one intent per call, so the empty loop runs until every
        // intent started at opening is consumed.
        while (dropTip && Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // not what these tests look at
        }
    }

    private void start() {
        // The default opening: a plain intent with the tip screen dropped.
        start(new Intent(context, MainActivity.class), true);
    }

    private String startedScreen() {
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("a screen is opened", next);
        // Intents without a component, such as a chooser or the device-care action, are named by
        // their action.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private View dialogView(String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment holds the tag, which lets tests check that a dialog is gone;
        // otherwise the dialog window's root, from which its buttons are found.
        return dialog == null ? null : dialog.requireDialog().getWindow().getDecorView();
    }

    private <T extends Fragment> T showTab(int index, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(index).select();
        // Selecting the tab queues the fragment change; idling lets the fragment attach and create
        // its view before the search.
        ProgramStart.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        // A missing fragment fails the test with its type name rather than returning null.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private String clickAndGetStartedScreen(View view) {
        view.performClick();
        // Idling after the click lets any start the handler posted happen before startedScreen
        // reads it.
        ProgramStart.idle();
        return startedScreen();
    }

    private void assertOpens(Map<String, View> views, String... keysAndScreens) {
        // Keys and screens come in pairs, so half the argument count must equal the number of
        // views, which means every view is covered; twelve strings check six tiles.
        assertEquals(keysAndScreens.length / 2, views.size());
        for (int i = 0; i < keysAndScreens.length; i += 2) {
            // The key is the assertion message, so a failure names its tile; each click consumes
            // its own started intent.
            assertEquals(keysAndScreens[i], LIB + keysAndScreens[i + 1],
                    clickAndGetStartedScreen(views.get(keysAndScreens[i])));
        }
    }

    @Test
    public void homeShowsUsedStorageAndItsTilesAndPrimaryButtonOpenTheirFeatures() {
        // registerStats takes total, free and available blocks: 1,000,000 total with 250,000 free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000); // 4 KB blocks
        start();
        HomeFragment home = showTab(0, HomeFragment.class);
        // Used is (1,000,000 − 250,000) × 4096 = 3,072,000,000 bytes over 4,096,000,000 total,
        // each put through SizeFormatter and joined as used / total.
        assertEquals(SizeFormatter.formatSize(1, 750_000 * 4096L) + " / " + SizeFormatter.formatSize(1, 1_000_000 * 4096L),
                home.primaryButton.usedSpaceText.getText().toString());
        assertOpens(home.featuresView.featureViews,
                "big_files", "elvifen.ui.activity.ScanElviFenActivity", "antivirus", "antivirus.ui.activity.PrepareScanVirusActivity",
                "recent_apps", "recentapp.ui.activity.RecentAppMainActivity", "app_manager", "appmanager.ui.activity.AppManagerActivity",
                "network_traffic", "networktraffic.ui.activity.NetworkTrafficMainActivity",
                "battery_info", "battery.ui.activity.BatteryInfoMainActivity");
        // The primary button's clean button starts the junk scan screen.
        assertEquals(LIB + "mireria.ui.activity.PrepareScanJunkActivity",
                clickAndGetStartedScreen(home.primaryButton.cleanButton));
        // Only checks that some screen opens; the first card's target is not pinned down.
        clickAndGetStartedScreen((View) home.recommendationView.cardViews.get(0)); // a card opens its feature too
    }

    @Test
    public void homePrimaryButtonSaysClean() {
        start();
        assertEquals(context.getString(R.string.clean),
                showTab(0, HomeFragment.class).primaryButton.cleanButton.getText().toString());
    }

    @Test
    public void homeStorageFiguresFollowTheStorageReports() throws InterruptedException {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000); // 4 KB blocks
        start();
        HomeFragment home = showTab(0, HomeFragment.class);
        // The app comes to the foreground, as ProcessLifecycleOwner reports it: a storage reporter starts.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP first moves the process lifecycle down, so the following ON_START is a real
        // change and its observers run again.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        // Half the space is freed; the reporter's next report (every ten minutes: its wait is cut short).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // Every live thread is looked at; only UsageReporter threads are interrupted, so no other
        // thread is disturbed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StorageMonitor.UsageReporter) {
                thread.interrupt();
            }
        }
        String half = SizeFormatter.formatSize(1, 500_000 * 4096L) + " / " + SizeFormatter.formatSize(1, 1_000_000 * 4096L);
        // With 500,000 of 1,000,000 blocks free, used is 500,000 × 4096 = 2,048,000,000 bytes;
        // polling stops once the text shows it.
        ProgramStart.idleUntil(() -> half.equals(home.primaryButton.usedSpaceText.getText().toString()));
        // Asserted again so that a wait ending without the update still fails with both texts
        // shown.
        assertEquals(half, home.primaryButton.usedSpaceText.getText().toString());
    }

    @Test
    public void everyToolkitEntryOpensItsFeature() {
        start();
        View toolkit = showTab(1, ToolkitFragment.class).requireView();
        // Each grid's featureViews map must hold exactly the listed keys: nine in clean, six in
        // security and five in tools.
        assertOpens(((ToolkitGridView) toolkit.findViewById(R.id.toolkit_clean)).featureViews,
                "junk_clean", "mireria.ui.activity.PrepareScanJunkActivity", "whatsapp_cleaner", "whatsappcleaner.ui.activity.MelmeRelMainActivity",
                "similar_photos", "alvavel.ui.activity.AlvaVelMainActivity", "duplicate_files_cleaner", "duplicatefiles.ui.activity.DuplicateFilesMainActivity",
                "screenshot_clean", "screenshotclean.ui.activity.ScreenshotMainActivity", "empty_folder_cleaner", "emptyfolder.ui.activity.EmptyFolderMainActivity",
                "notification_cleaner", "telsara.ui.activity.TelsaRaMainActivity", "photo_compress", "jalrivia.ui.activity.JalriViaWelcomeActivity",
                "video_compress", "videocompress.ui.activity.VideoListActivity");
        assertOpens(((ToolkitGridView) toolkit.findViewById(R.id.toolkit_security)).featureViews,
                "app_lock", "applock.ui.activity.InitAppLockActivity", "wifi_security", "wifisecurity.ui.activity.WifiSecurityMainActivity",
                "secure_browser", "securebrowser.ui.activity.WebBrowserActivity", "permission_manager", "permissionmanager.ui.activity.PermissionManagerMainActivity",
                "clipboard_manager", "clipboardmanager.ui.activity.ClipboardManagerActivity", "app_diary", "appdiary.ui.activity.AppDiaryActivity");
        assertOpens(((ToolkitGridView) toolkit.findViewById(R.id.toolkit_tools)).featureViews,
                "network_speed_test", "networkspeed.ui.activity.PrepareNetworkSpeedTestActivity", "device_status", "devicestatus.ui.activity.DeviceStatusActivity",
                "torch", "torch.ui.activity.TorchActivity", "toolbar", "toolbar.ui.activity.ToolbarSettingActivity",
                "game_assistant", "selmemex.ui.activity.SelmeMexMainActivity");
    }

    @Test
    public void meShowsTheSpaceSavedAndItsRowsOpenUpgradeSettingsRatingAndMail() {
        // 1536 × 1024 = 1,572,864 bytes saved.
        context.getSharedPreferences("main", 0).edit().putLong("saved_space_sum", 1536L * 1024).commit();
        start();
        MeFragment me = showTab(2, MeFragment.class);
        // 1,572,864 bytes is 1.5 MB; number and unit sit in two views and are joined here with a
        // space.
        assertEquals("1.5 MB", me.savedSpaceNumberView.getText() + " " + me.savedSpaceUnitView.getText());
        // rows 0, 2, 4, 5; no developer row (6) while the developer door is closed
        List<String> expected = Arrays.asList(LIB + "main.ui.activity.AppLicenseUpgradeActivity",
                LIB + "main.ui.activity.SettingsActivity", LIB + "common.ui.activity.RateStartsActivity", Intent.ACTION_CHOOSER);
        assertEquals(expected.size(), me.listLayout.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            // Row i is clicked and the intent it started compared; the mail row starts a chooser,
            // named by its action.
            assertEquals("row " + i, expected.get(i), clickAndGetStartedScreen(me.listLayout.getChildAt(i)));
        }
    }

    @Test
    public void firstStartPinsTheAppShortcutThatLaunchesTheApp() {
        start();
        // Notifications are left enabled here; with them off the opening shows the notification
        // tip and pins nothing, as the next test checks.
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(LIB + "main.ui.activity.LandingActivity", shortcut.getComponent().getClassName());
        assertEquals("launch_action", shortcut.getAction());
        assertEquals("Shortcut", shortcut.getStringExtra("from"));
        // The suggestion flag is stored false once the shortcut is pinned.
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("should_suggest_add_app_shortcut", true));
    }

    @Test
    public void notificationTipsAnsweredPromptIsTakenUpAndOffersTheShortcut() {
        // With notifications off, opening shows the notification tip and pins no shortcut yet.
        Shadows.shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start();
        assertTrue(context.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        dialogView("SuggestPostNotificationDialogFragment").findViewById(R.id.btn_try).performClick();
        ProgramStart.idle();
        // Robolectric records permission requests without answering them, so the test reads the
        // request and feeds a grant back itself.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ProgramStart.idle();
        // After the grant the shortcut is pinned, as at a first start with notifications on.
        assertEquals(1, context.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    @Test
    public void jumpIntentDeepLinkAndPushMessageOpenTheNamedFeature() {
        // dropTip is false so the feature screen the intent opens is not drained away; each start
        // builds a new main screen.
        start(new Intent(context, MainActivity.class).setAction("jump_feature")
                .putExtra("from_ui", "Notification").putExtra("to_feature", "junk_clean"), false);
        assertEquals("ora.lib.mireria.ui.activity.PrepareScanJunkActivity", startedScreen());

        // A VIEW link whose feature parameter names a feature opens that feature's screen.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/open_feature?feature=similar_photos"))
                .setClass(context, MainActivity.class), false);
        assertEquals("ora.lib.alvavel.ui.activity.AlvaVelMainActivity", startedScreen());

        // A push message is recognised by the google.message_id extra, and to_feature names the
        // screen.
        start(new Intent(context, MainActivity.class)
                .putExtra("google.message_id", "1").putExtra("to_feature", "network_traffic"), false);
        assertEquals("ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity", startedScreen());
    }

    @Test
    public void backRemindsOfAnUnusedFeatureWhoseTryNowOpensIt() {
        start();
        // Back goes through the dispatcher, as a real back press would.
        main.getOnBackPressedDispatcher().onBackPressed();
        ProgramStart.idle();
        View reminder = dialogView("ExitReminderDialogFragment");
        // With no feature used yet, the reminder names Junk Clean.
        assertEquals("Try Junk Clean before you leave", ((android.widget.TextView) reminder.findViewById(R.id.tv_warning)).getText().toString());
        reminder.findViewById(R.id.btn_try_now).performClick();
        ProgramStart.idle();
        assertEquals("ora.lib.mireria.ui.activity.PrepareScanJunkActivity", startedScreen());

        main.getOnBackPressedDispatcher().onBackPressed();
        ProgramStart.idle();
        // A second back shows the reminder again; Exit then finishes the activity.
        dialogView("ExitReminderDialogFragment").findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withEveryFeatureUsedLatelyBackAsksToPressAgainThenExits() {
        // Pairs of preference file and key, each set to one second ago so that every feature
        // counts as used lately.
        String[] lastUses = {"junk_clean", "last_clean_junk_time", "antivirus", "last_clean_threats_time",
                "network_traffic", "last_network_traffic_scan_time", "wifi_security", "current_wifi_last_scan_time",
                "battery_info", "last_entered_battery_info_time", "recent_app", "last_entered_time",
                "photo_compressor", "current_last_photo_compress_time", "video_compress", "last_enter_video_compress_time"};
        for (int i = 0; i < lastUses.length; i += 2) {
            context.getSharedPreferences(lastUses[i], 0).edit().putLong(lastUses[i + 1], System.currentTimeMillis() - 1000).commit();
        }
        start(new Intent(context, MainActivity.class), false);
        main.getOnBackPressedDispatcher().onBackPressed();
        // No feature is left to recommend, so no reminder dialog appears and a toast asks for a
        // second press instead.
        assertNull(dialogView("ExitReminderDialogFragment"));
        assertEquals(context.getString(R.string.th_toast_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed(); // within the 3 s
        assertTrue(main.isFinishing());
    }

    @Test
    public void appOpenTipsOpenTheWidgetGuideOrDeviceCareWithItsGuide() {
        // Registers an activity for the device-care intent with the package manager shadow, which
        // otherwise resolves nothing for it.
        Intent deviceCare = new Intent("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY").setPackage("com.samsung.android.lool");
        ResolveInfo listActivity = new ResolveInfo();
        listActivity.activityInfo = new ActivityInfo();
        listActivity.activityInfo.packageName = deviceCare.getPackage();
        listActivity.activityInfo.name = "CheckableListActivity";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(deviceCare, listActivity);
        start();
        // The two tips are shown directly under chosen tags so that dialogView can find them.
        new BaseMainActivity.SuggestAddWidgetDialogFragment().showSafely(main, "WidgetTip");
        new BaseMainActivity.SuggestSamsungNeverSleepDialogFragment().showSafely(main, "SamsungTip");
        ProgramStart.idle();
        dialogView("WidgetTip").findViewById(R.id.btn_try).performClick();
        ProgramStart.idle();
        assertEquals("ora.lib.widget.activity.WidgetManualGuideActivity", startedScreen());
        dialogView("SamsungTip").findViewById(R.id.btn_enable).performClick();
        ProgramStart.idle();
        // startedScreen takes the most recent intent first: the guide, started after the
        // device-care action.
        assertEquals(LIB + "main.ui.activity.SamsungNeverSleepGuideActivity", startedScreen()); // the latest first
        // The device-care intent has a package but no component, so it is named by its action.
        assertEquals(deviceCare.getAction(), startedScreen());
        // Each tip's button also dismissed its dialog.
        assertNull(dialogView("WidgetTip"));
        assertNull(dialogView("SamsungTip"));
    }
}
