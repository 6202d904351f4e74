/*
 * Drives several features end to end under Robolectric, each from a fully set-up MainActivity made
 * in setUp() once the agreement flag is stored. A test fakes system state through shadows
 * (notifications, alarms, usage stats, permissions, build manufacturer), sets the feature off by a
 * broadcast, a route from the main screen or a direct call, and then follows the started intents
 * with ProgramStart to check which screen opens and what it shows. Static helpers that pick a
 * device helper or cache an application are reset around use so one test's choice does not carry
 * into the next.
 */
package ora.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

import app.tallatra.DateAxisFormatter;
import app.tallatra.HourAxisFormatter;
import app.tallatra.RecentAppFragment;
import clean.master.antivirus.battery.ora.R;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;
import logging.Logger2;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.appdiary.receiver.AppDiaryNotificationReceiver;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import permissionguide.PermissionHelper;

/** Jobs of the app diary, empty folder, permission guide, recent apps and secure browser, from the main screen. */
@RunWith(ProgramRunner.class)
public class RestJobsTest {
    /**
     * Read when JUnit builds the test instance, once per test, so it is always the current test's
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        // commit() writes the flag synchronously, so it is stored before MainActivity is built on
        // the next line.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        // setup() runs create, start, resume and visible, so main is a resumed screen that routes
        // can start from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
    }

    @Test
    public void appDiaryDailyReportPostsItsNotificationAndSetsTheNextOne() {
        // Singletons of an earlier test keep that test's Application; start them afresh.
        app.notification.NotificationHelper.instance = null;
        diarycontrol.AppDiaryController.instance = null;
        context.getSharedPreferences("app_diary", 0).edit().putBoolean("daily_report_enabled", true).commit();
        // The report's alarm goes off.
        context.sendBroadcast(new Intent(context, AppDiaryNotificationReceiver.class));
        ProgramStart.idle();

        // The notification is looked up by the id it is posted under; null means nothing was
        // posted with that id.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(190307);
        assertNotNull("the daily report notification", notification);
        // Of all scheduled alarms, the next report's is the one whose PendingIntent targets
        // AppDiaryNotificationReceiver by class name; alarms without an operation are skipped
        // before shadowOf is applied to it.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(context.getSystemService(AlarmManager.class))
                .getScheduledAlarms().stream().filter(alarm -> alarm.operation != null
                        && AppDiaryNotificationReceiver.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElse(null);
        assertNotNull("the next report is set", next);
        // The next report must lie about a day ahead: at least now plus INTERVAL_DAY (86_400_000
        // ms) less 60_000 ms, so for a now of 0 the trigger must be at least 86_340_000. Only this
        // lower bound is checked.
        assertTrue(next.getTriggerAtMs() >= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000);
        // Its tap opens the app diary.
        Activity screen = ProgramStart.follow(shadowOf(notification.contentIntent).getSavedIntent());
        // The notification's saved content intent is started and the screen it reaches must be the
        // app diary.
        assertTrue("reached " + screen, screen instanceof AppDiaryActivity);
    }

    @Test
    public void emptyFolderAndroidDataGrantShowsTheDocumentGuideOverThePicker() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // All-files access is granted up front; what the flow still starts after the dialog is the
        // document tree picker checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Activity screen = ProgramStart.route(main, "empty_folder_cleaner");
        TitleBar titleBar = screen.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        // The listener of the title bar's first button is called directly rather than through a
        // view click; the next assertion shows it opens the settings screen.
        titleBar.mTitleButtonInfos.get(0).clickListener.onClick();
        Activity settings = ProgramStart.resume(screen);
        assertTrue("reached " + settings, settings instanceof EmptyFolderSettingsActivity);
        // Switching the toggle on raises a dialog; its positive button leads to the two activities
        // started for result below.
        settings.findViewById(R.id.th_toggle_button).performClick();
        ProgramStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        ProgramStart.idle();

        // The picker (system's, not followed here) and the guide over it.
        List<Intent> started = new ArrayList<>();
        // Each call removes the entry it returns, so the loop ends at null with every
        // started-for-result intent collected in order.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(settings).getNextStartedActivityForResult()) != null; ) {
            started.add(next.intent);
        }
        // Exactly two: the system tree picker, which has an action but no component, and the
        // guide, which names its component; the filter on a non-null component below therefore
        // picks the guide.
        assertEquals(2, started.size());
        assertTrue(started.stream().anyMatch(intent -> Intent.ACTION_OPEN_DOCUMENT_TREE.equals(intent.getAction())));
        Activity guide = ProgramStart.follow(started.stream().filter(intent -> intent.getComponent() != null).findFirst().get());
        assertTrue("reached " + guide, guide instanceof DataDocumentGuideDialogActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guide's dialog must show the bottom-button message, and its positive button must
        // leave the guide activity finishing.
        assertTrue(ProgramStart.visibleTexts(dialog.getWindow().getDecorView())
                .contains(context.getString(R.string.dialog_msg_click_bottom_button)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void permissionGuideNamesTheApp() {
        // As the storage-permission request shows it over the system's settings page.
        CommonGuideDialogActivity.showWithCode(3, main);
        ProgramStart.idle();
        Activity guide = ProgramStart.resume(main);
        assertTrue("reached " + guide, guide instanceof CommonGuideDialogActivity);
        // The expected message is the resource formatted with the app name, so a guide showing the
        // format without the name substituted fails the check.
        String message = context.getString(R.string.dialog_msg_find_and_enable, context.getString(R.string.app_name));
        assertNotNull(ProgramStart.findText(guide.getWindow().getDecorView(), message));
    }

    @Test
    public void oppoOverlayGuideShowsTheGuideOverABlackBackground() {
        // On an Oppo phone the device's permission helper is Oppo's; it is chosen once, so afresh.
        ShadowBuild.setManufacturer("OPPO");
        PermissionHelper.permissionUtil = null;
        PermissionHelper.createPermissionUtil().createRequest(1).showGuide(main);
        // Cleared again straight after use, so a later test under another manufacturer builds its
        // own helper instead of inheriting this one.
        PermissionHelper.permissionUtil = null;
        // Last started first: the guide, then the system's overlay settings under it (not followed).
        Intent guideStart = shadowOf(main).getNextStartedActivityForResult().intent;
        // The second entry taken from the queue is the overlay settings request, matched by its
        // action; the guide's intent was kept from the first take.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        Activity guide = ProgramStart.follow(guideStart);
        assertTrue("reached " + guide, guide instanceof BlackBackgroundCommonGuideDialogActivity);
        String message = context.getString(R.string.dialog_msg_find_and_enable, context.getString(R.string.app_name));
        assertNotNull(ProgramStart.findText(guide.getWindow().getDecorView(), message));
    }

    @Test
    public void recentAppsListsScreenTimeChartedByHoursTodayAndByDaysOverLast7Days() throws Exception {
        // Three apps, used a minute ago, a day ago and three days ago; usage access is granted.
        String[] apps = {"Chat", "Maps", "Notes"};
        long now = System.currentTimeMillis();
        // Use times a minute, one INTERVAL_DAY and three INTERVAL_DAYs before now fall on three
        // different days of the last seven, and only the first falls today.
        long[] used = {now - 60_000, now - AlarmManager.INTERVAL_DAY, now - 3 * AlarmManager.INTERVAL_DAY};
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        for (int i = 0; i < apps.length; i++) {
            // Each package name is the label lower-cased after com.example., e.g. com.example.chat
            // for Chat.
            PackageInfo app = ProgramStart.installLaunchableApp("com.example." + apps[i].toLowerCase(), apps[i]);
            // Each app gets one 30-second session: a move-to-foreground event at its use time and
            // a move-to-background event 30_000 ms later, matched by a UsageStats of 30_000 ms in
            // the foreground.
            usage.addEvent(app.packageName, used[i], UsageEvents.Event.MOVE_TO_FOREGROUND);
            usage.addEvent(app.packageName, used[i] + 30_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
            UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.packageName)
                    .setFirstTimeStamp(used[i]).setLastTimeStamp(used[i] + 30_000).setTotalTimeInForeground(30_000).build();
            // The same stats go in under both INTERVAL_DAILY and INTERVAL_BEST, so a query by
            // either interval type finds them.
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
        }
        // Usage access is granted as the platform records it, an app-op mode for this app's uid
        // and package, not as a runtime permission.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // The cast expects the recent_apps route to land on RecentAppMainActivity; any other
        // screen fails here with a ClassCastException.
        RecentAppMainActivity screen = (RecentAppMainActivity) ProgramStart.route(main, "recent_apps");
        ((TabLayout) screen.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        ProgramStart.idle();
        // After tab 1 is selected, the screen-time fragment is found by type among the activity's
        // fragments.
        RecentAppFragment screenTime = (RecentAppFragment) screen.getSupportFragmentManager().getFragments()
                .stream().filter(fragment -> fragment instanceof RecentAppFragment).findFirst().get();
        TextView period = screenTime.rootView.findViewById(R.id.tv_stat_duration);
        assertEquals("Today", period.getText().toString());
        // Chat, used a minute ago, is the only one of the three apps used today, so its row is
        // what the wait looks for.
        ProgramStart.idleUntil(() -> ProgramStart.findText(screenTime.appList, "Chat") != null);
        assertNotNull("Chat's row", ProgramStart.findText(screenTime.appList, "Chat"));
        assertTrue(screenTime.usageChart.getXAxis().f instanceof HourAxisFormatter);
        // 24 entries are expected while the hour formatter is in use, against 3 once the period
        // changes.
        assertEquals(24, screenTime.usageChart.b.i.get(0).entries.size());

        // The period picker's Last 7 days row: one bar a day with use.
        screenTime.rootView.findViewById(R.id.ll_stat_duration).performClick();
        ProgramStart.idle();
        // The period row opens a dialog, from which the Last 7 days row is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_period_last_7_days).performClick();
        // The wait keys on the x-axis formatter switching to DateAxisFormatter, the sign the chart
        // was rebuilt for the new period.
        ProgramStart.idleUntil(() -> screenTime.usageChart.getXAxis().f instanceof DateAxisFormatter);
        assertEquals("Last 7 days", period.getText().toString());
        assertTrue(screenTime.usageChart.getXAxis().f instanceof DateAxisFormatter);
        // 3 entries: the days a minute, one day and three days back, each with use; the other four
        // of the seven days add none.
        assertEquals(3, screenTime.usageChart.b.i.get(0).entries.size());
    }

    @Test
    public void secureBrowserClosesWhenNoInterstitialIsShown() {
        Activity screen = ProgramStart.route(main, "secure_browser");
        assertTrue("reached " + screen, screen instanceof WebBrowserActivity);
        screen.finish();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
        // The log line is matched in full, prefix included, among the logs under Logger2.appTag.
        assertTrue(ShadowLog.getLogsForTag(Logger2.appTag).stream()
                .anyMatch(log -> log.msg.equals("[WebBrowserActivity] onAdFailedToShow")));
    }
}
