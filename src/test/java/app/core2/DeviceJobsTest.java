/*
 * Tests drive the app's device and tool features from a real MainActivity: each one prepares
 * system state (battery broadcasts, a camera, sensors, installed packages, notification access,
 * network info or a local HTTP server), acts on the screens, then checks what the activities,
 * services, notifications and widgets show. setUp runs before every test, clears a fixed set of
 * static singletons and marks the agreement as accepted, so nothing cached carries over from an
 * earlier test. The helpers share one pattern: act, let ProgramStart run the pending work, then
 * compare class names or visible texts. Where work runs on other threads or real sockets, a test
 * waits with ProgramStart.idleUntil on a condition and then asserts that same condition, often
 * with the texts found as the failure message.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import app.core.ForegroundServiceStarter;
import app.speedtest.NetworkSpeedTester;
import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;
import battery.BatteryHistory;
import battery.BatteryMonitor;
import clean.master.antivirus.battery.ora.R;
import notificationdata.NotificationDataManager;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.battery.ui.view.BatteryEstimateView;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.networkspeed.ui.view.GaugeView;
import ora.lib.telsara.service.SyncNCConfigJobIntentService;
import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import selmemex.data.GameAppStore;
import service.callback.TelsaRaListener;
import server.SpeedTestServer;
import telsara.TelsaRaDatabase;

/**
 * The device and tool features, each opened from the main screen through FeatureRouter's key and
 * followed as a user goes on.
 */
@RunWith(ProgramRunner.class)
public class DeviceJobsTest {
    /**
     * The application of the current test; every preference, broadcast and system-service shadow
     * below goes through it.
     */
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The features' singletons keep the first context they are given: each test has its own.
        AppContextHolder.instance = null;
        BatteryMonitor.instance = null;
        BatteryHistory.instance = null;
        NetworkSpeedTester.instance = null;
        GameAppStore.instance = null;
        NotificationDataManager.instance = null;
        TelsaRaDatabase.instance = null;
        ForegroundServiceStarter.instance = null;
        // commit writes before it returns, so the flag is in place before any activity in the test
        // is built.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        // The battery's sticky broadcast, as the system keeps it: 80 %, 4.1 V, 31.2 degrees, unplugged.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("scale", 100).putExtra("voltage", 4100).putExtra("temperature", 312)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra("plugged", 0));
    }

    /** Routes the feature from the main screen and follows to the screen it opens. */
    private Activity open(String feature, Bundle extras, String screenName) {
        // The main screen is built through its whole start-up, and idle lets its posted work
        // finish before the route runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
        // The route must return true, otherwise the test stops here, before any screen is checked.
        assertTrue(FeatureRouter.routeFeature(main, feature, extras));
        // ProgramStart.resume gives the activity the routing started, and reached checks its
        // class.
        return reached(ProgramStart.resume(main), screenName);
    }

    private static Activity reached(Activity screen, String screenName) {
        // Only the simple class name is compared, so the package of the screen is not checked; the
        // same activity is returned so callers can keep using it.
        assertEquals(screenName, screen.getClass().getSimpleName());
        return screen;
    }

    private static List<String> texts(View root) {
        // Assertions use List.contains on this result, so a label such as "4100 mV" must equal one
        // whole text, not a part of it.
        return ProgramStart.visibleTexts(root);
    }

    private static void clickDialogView(Activity screen, String tag, int id) {
        // The dialog is found by its tag on the support fragment manager, so the screen must be a
        // FragmentActivity and the dialog must already be showing; an unknown tag yields null and
        // a NullPointerException on the next call.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(id).performClick();
        // Idle after the click lets the dialog's handlers and anything they post finish before the
        // caller checks results.
        ProgramStart.idle();
    }

    @Test
    public void batteryInfoShowsEachReadingInItsChart() throws Exception {
        Activity screen = open("battery_info", null, "BatteryInfoMainActivity");
        // 4100 mV is the voltage of the sticky broadcast that setUp sends.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("4100 mV"));
        // Unplugged, the time left is estimated from the first broadcast: 80 % at 0.1 % a minute
        // is some 13 hours.
        BatteryEstimateView estimate = screen.findViewById(R.id.v_battery_estimate);
        // Traced: 80 % at 0.1 % a minute is 80 / 0.1 = 800 minutes, and 800 / 60 is 13.33, so the
        // hour field shows 13.
        assertEquals("13", estimate.hourView.getText().toString());
        // The monitor hears the battery broadcasts from its start, and samples every second.
        assertEquals(80f, BatteryMonitor.getInstance(context).getBatteryPercent(), 0.01f);
        View temperatureChart = screen.findViewById(R.id.v_chart_composite_2);
        // Real-time and average temperature.
        ProgramStart.idleUntil(() -> texts(temperatureChart).stream().filter("31.2"::equals).count() == 2);
        List<String> temperature = texts(temperatureChart);
        // The same count is asserted once more with the chart's texts as the message, so a failure
        // shows what the chart held.
        assertEquals(temperature.toString(), 2, temperature.stream().filter("31.2"::equals).count());
        // Plugged in: a new voltage reaches the screen with the next sample, and the charging icon
        // and the charge details with the power source show.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("scale", 100).putExtra("voltage", 4000).putExtra("temperature", 312)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING).putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC));
        // The new sticky broadcast alone does not change the screen; the test waits until a later
        // sample carries 4000 mV.
        ProgramStart.idleUntil(() -> texts(screen.getWindow().getDecorView()).contains("4000 mV"));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("4000 mV"));
        // "AC" comes from the BATTERY_PLUGGED_AC extra of the second broadcast.
        assertTrue(texts(estimate).toString(), texts(estimate).contains("AC"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_charging_icon).getVisibility());
        // Drawn, the chart labels its highest reading with its marker view.
        View chart = screen.findViewById(R.id.v_chart_composite_2);
        // The bitmap takes the chart's own size, so the chart must already be laid out:
        // Bitmap.createBitmap throws on a zero width or height. No assertion follows, so drawing
        // must only not throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void batteryNotificationTellsAFullCharge() {
        // The user keeps battery notifications on, and the app was installed long ago.
        context.getSharedPreferences("notification_reminder", 0).edit().putBoolean("remind_battery_info_enabled", true).commit();
        // An install time of 1, one millisecond after the epoch, makes the install as old as a
        // stored time can be.
        context.getSharedPreferences("main", 0).edit().putLong("install_time", 1L).commit();
        // Only the main screen is started, and idle lets it settle before the full-charge
        // broadcast is sent.
        Robolectric.buildActivity(MainActivity.class).setup();
        ProgramStart.idle();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_FULL).putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC));
        ProgramStart.idle();
        // The notification is read by its id from the shadow NotificationManager; when nothing was
        // posted under that id this is null, and the next line fails with a NullPointerException.
        Notification sent = Shadows.shadowOf(context.getSystemService(NotificationManager.class)).getNotification(230613);
        // String.valueOf turns the CharSequence title into a String, so a title that is not a
        // plain String still compares equal.
        assertEquals("Battery fully charged", String.valueOf(sent.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void launcherAddsTheBatteryCurrentWidgetShowingTheSampledCurrent() throws Exception {
        // The battery gives 350 mA (the property is in microamperes).
        Shadows.shadowOf(context.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 350000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The widget is created only after the history holds at least one sample, so it has a
        // value to display.
        ProgramStart.idleUntil(() -> !BatteryHistory.getInstance().getSampleValues(0).isEmpty());

        // The launcher finds the app's four widget providers and reads each one's widget info.
        List<ResolveInfo> providers = context.getPackageManager().queryBroadcastReceivers(new Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()), PackageManager.GET_META_DATA);
        // Exactly four providers are expected, one of them BatteryCurrentWidgetProvider.
        assertEquals(4, providers.size());
        ActivityInfo provider = providers.stream().map(found -> found.activityInfo)
                .filter(found -> found.name.equals(BatteryCurrentWidgetProvider.class.getName())).findFirst().get();
        // The metaData entry holds the resource id of the provider's widget-info XML, which is
        // opened as a parser.
        XmlResourceParser info = context.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // The empty loop skips to the first start tag, the root element whose attributes describe
        // the widget.
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        // initialLayout is read in the Android namespace; 0 comes back when the attribute is
        // missing.
        int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);

        // On the home screen the widget shows the current the monitor sampled.
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        // The shadow creates a widget of that layout for the provider and returns its id, which
        // the checks below use.
        int id = widgets.createWidget(BatteryCurrentWidgetProvider.class, layout);
        ProgramStart.idleUntil(() -> texts(widgets.getViewFor(id)).contains("350 mA"));
        // The same check is asserted after waiting, with the widget's texts as the message.
        assertTrue(texts(widgets.getViewFor(id)).toString(), texts(widgets.getViewFor(id)).contains("350 mA"));
    }

    @Test
    public void torchLightsTheFlashAndTheButtonTurnsItOff() {
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // With FLASH_INFO_AVAILABLE set, camera "0" has a flash the torch screen can use.
        Shadows.shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = context.getSystemService(CameraManager.class);
        Shadows.shadowOf(cameras).addCamera("0", withFlash);
        Activity screen = open("torch", null, "TorchActivity");
        // Opening the torch screen turns the torch on at once, before any click.
        assertTrue(Shadows.shadowOf(cameras).getTorchMode("0"));
        // The screen shows its switch, with its word, and the light that tells the state.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Switch"));
        // Alpha 1 shows the light image fully while the torch is on; after the click it must be 0.
        assertEquals(1f, screen.findViewById(R.id.iv_torch_light).getAlpha(), 0.01f);
        screen.findViewById(R.id.iv_torch_button).performClick();
        ProgramStart.idle();
        // One click on the button turns the torch off, and the shadow reports torch mode false for
        // camera "0".
        assertFalse(Shadows.shadowOf(cameras).getTorchMode("0"));
        assertEquals(0f, screen.findViewById(R.id.iv_torch_light).getAlpha(), 0.01f);
    }

    @Test
    public void toolbarTurnedOffAfterConfirmingAndOnAgainStartsItsService() throws Exception {
        Activity screen = open("toolbar", null, "ToolbarSettingActivity");
        // With the toolbar on, the first click does not turn it off; it shows the confirm dialog.
        screen.findViewById(R.id.th_toggle_button).performClick();
        ProgramStart.idle();
        // android.R.id.button2 is the standard dialog's negative button; here it is the one that
        // confirms turning the toolbar off, as the next check shows.
        clickDialogView(screen, "ConfirmDisableNotificationToolbarDialogFragment", android.R.id.button2);
        assertFalse(ToolbarPreferences.isToolbarEnabled(context));

        // Earlier started services are cleared so the next one read is the start caused by turning
        // the toolbar on.
        Shadows.shadowOf(context).clearStartedServices();
        screen.findViewById(R.id.th_toggle_button).performClick();
        ProgramStart.idle();
        assertTrue(ToolbarPreferences.isToolbarEnabled(context));
        // The next started service must be ToolbarService, started by the second click.
        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertEquals(ToolbarService.class.getName(), started.getComponent().getClassName());
        // The service shows the toolbar in the notification bar.
        ToolbarService service = Robolectric.buildService(ToolbarService.class, started).create().startCommand(0, 1).get();
        assertEquals("toolbar", Shadows.shadowOf(service).getLastForegroundNotification().getChannelId());
        // Android 14 lets a service into the foreground only with a type its manifest entry declares.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, context.getPackageManager()
                .getServiceInfo(new ComponentName(context, ToolbarService.class), 0).getForegroundServiceType());
    }

    @Test
    public void deviceStatusListsTheDeviceAndItsScreenCheckOpens() throws Exception {
        // The phone's one sensor is a proximity sensor.
        Shadows.shadowOf(context.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Activity screen = open("device_status", null, "DeviceStatusActivity");
        // The top storage line is filled with each sample (taken on the screen's timer thread),
        // and its bar is a thin line.
        TextView storage = screen.findViewById(R.id.tv_storage_info);
        // The storage line is written on the screen's timer thread, so the test waits for its " /
        // " before checking it.
        ProgramStart.idleUntil(() -> storage.getText().toString().contains(" / "));
        assertTrue(storage.getText().toString(), storage.getText().toString().contains(" / "));
        // The bar must be lower than the text line, which checks its thin-line layout.
        assertTrue(screen.findViewById(R.id.progress_bar_storage).getHeight() < storage.getHeight());
        List<String> texts = texts(screen.getWindow().getDecorView());
        // The CPU core count is read from the same Runtime the screen runs in, so both agree.
        assertTrue(texts.toString(), texts.contains(String.valueOf(Runtime.getRuntime().availableProcessors())));
        // The voltage again comes from setUp's sticky broadcast.
        assertTrue(texts.toString(), texts.contains("4100 mV"));
        // The label is found by its text, and its parent row holds the value view that is read
        // next.
        View proximity = (View) ProgramStart.findText(screen.getWindow().getDecorView(), "Proximity sensor").getParent();
        assertEquals("Supported", ((TextView) proximity.findViewById(R.id.tv_value)).getText().toString());
        screen.findViewById(R.id.ic_screen).findViewById(R.id.btn_action).performClick();
        // The screen card's action opens the screen check.
        reached(ProgramStart.resume(screen), "ScreenCheckActivity");
        // The storage card's Clean opens the junk clean.
        screen.findViewById(R.id.ic_storage).findViewById(R.id.btn_action).performClick();
        // The next started activity is read from this screen's shadow, so the screen check started
        // before is not the one compared.
        assertEquals("ora.lib.mireria.ui.activity.PrepareScanJunkActivity",
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationCleanerKeepsAppsNotificationsOpensATappedOneAndCleansTheRestAway() throws Exception {
        for (String app : new String[]{"com.example.tidemail", "com.example.fizzshop"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Installing the two packages makes their names known to the package manager before
            // their notifications are posted.
            Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        }
        // The user has given the app notification access.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, AppNotificationListenerService.class).flattenToString());

        Activity screen = open("notification_cleaner", null, "TelsaRaGuideActivity");
        screen.findViewById(R.id.btn_open_clean).performClick();
        screen = reached(ProgramStart.resume(screen), "TelsaRaMainActivity");
        // With access already given, the grant panel stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.v_grant_usage).getVisibility());
        screen.findViewById(R.id.btn_enable).performClick();
        ProgramStart.idle();

        // The listener service is built and its connection is called directly, as the system would
        // after access is granted.
        AppNotificationListenerService listener = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        listener.onListenerConnected();
        // Its look over the notifications shown before it connected (none) is done.
        Shadows.shadowOf(((TelsaRaListener) listener.listeners.get(0)).workerHandler.getLooper()).idle();
        // Each with its own content intent: {app, notification id, text}.
        String[][] posted = {{"com.example.tidemail", "2", "Standup at 10"}, {"com.example.fizzshop", "1", "Sale ends today"},
                {"com.example.tidemail", "57", "Lunch moved"}};
        for (String[] post : posted) {
            PendingIntent target = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(post[0] + "://" + post[1])), PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(context, "news").setContentTitle("New")
                    .setContentText(post[2]).setContentIntent(target).setSmallIcon(android.R.drawable.ic_dialog_info).build();
            // Arguments: package, op package, notification id from the table, no tag, uid 10123,
            // pid 0, the notification, this user, no group key override and the post time.
            StatusBarNotification shown = new StatusBarNotification(post[0], post[0], Integer.parseInt(post[1]), null,
                    10123, 0, notification, android.os.Process.myUserHandle(), null, System.currentTimeMillis());
            // Each notification is also added to the shadow's active list, so the later empty list
            // shows that the app removed them from the status bar.
            Shadows.shadowOf(listener).addActiveNotification(shown);
            listener.onNotificationPosted(shown);
        }
        RecyclerView list = screen.findViewById(R.id.rv_junk_notifications);
        // The listener's worker thread stores them, and they leave the status bar.
        ProgramStart.idleUntil(() -> list.getAdapter().getItemCount() == 3 && listener.getActiveNotifications().length == 0);
        assertTrue(texts(list).contains("Standup at 10"));
        assertEquals(0, listener.getActiveNotifications().length);
        // Their summary keeps the listener in the foreground, with the type its manifest entry declares (Android 14).
        assertEquals("notification_clean", Shadows.shadowOf(listener).getLastForegroundNotification().getChannelId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, context.getPackageManager()
                .getServiceInfo(new ComponentName(context, AppNotificationListenerService.class), 0).getForegroundServiceType());

        // A row's tap sends its own notification's content intent.
        Shadows.shadowOf(context).clearNextStartedActivities();
        for (int i = 0; i < 2; i++) {
            list.findContainingItemView(ProgramStart.findText(list, posted[i][2])).performClick();
            assertEquals(posted[i][0] + "://" + posted[i][1], Shadows.shadowOf(context).getNextStartedActivity().getDataString());
            // left is how many rows remain after this tap: 2 after the first, 1 after the second;
            // it is a new local each pass, so the lambda can capture it.
            int left = 2 - i;
            ProgramStart.idleUntil(() -> list.getAdapter().getItemCount() == left);
        }

        screen.findViewById(R.id.btn_clean_all).performClick();
        ProgramStart.idle();
        // Clean all removes the one remaining row.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationCleanerLeavesAnAppSwitchedOffInItsSettings() throws Exception {
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String app : new String[]{"com.example.chat", "com.example.shop"}) {
            ComponentName main = new ComponentName(app, app + ".Main");
            packages.addActivityIfNotPresent(main);
            // Each app gets a launcher activity, so both appear in the per-app settings list as
            // its two rows.
            packages.addIntentFilterForActivity(main, launcher);
        }
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, AppNotificationListenerService.class).flattenToString());

        Activity screen = open("notification_cleaner", null, "TelsaRaGuideActivity");
        // The main screen handed the sync of the per-app settings to the job scheduler; it runs.
        Robolectric.buildService(SyncNCConfigJobIntentService.class).create().get().onHandleWork(new Intent());
        screen.findViewById(R.id.btn_open_clean).performClick();
        screen = reached(ProgramStart.resume(screen), "TelsaRaMainActivity");
        screen.findViewById(R.id.btn_enable).performClick();
        ProgramStart.idle();

        // In the settings, the chat app is switched off.
        screen.findViewById(R.id.ib_right_button).performClick();
        TelsaRaSettingActivity settings = (TelsaRaSettingActivity) reached(ProgramStart.resume(screen), "TelsaRaSettingActivity");
        RecyclerView apps = settings.findViewById(R.id.rv_notification_apps);
        ProgramStart.idleUntil(() -> apps.getAdapter().getItemCount() == 2);
        // The chat's row is found by package name in the adapter's filteredApps, since the test
        // does not fix the order of the rows.
        int chatRow = settings.appAdapter.filteredApps.stream().map(app -> app.packageName)
                .collect(Collectors.toList()).indexOf("com.example.chat");
        // Clicking the row's switch turns interception off for the chat app only.
        apps.findViewHolderForAdapterPosition(chatRow).itemView.findViewById(R.id.sw_intercept).performClick();
        settings.finish();

        // The chat's next notification stays; the shop's is gathered.
        AppNotificationListenerService listener = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        listener.onListenerConnected();
        String[][] posted = {{"com.example.chat", "See you at eight"}, {"com.example.shop", "Sale ends today"}};
        for (int i = 0; i < posted.length; i++) {
            Notification notification = new Notification.Builder(context, "news").setContentTitle("New")
                    .setContentText(posted[i][1]).setSmallIcon(android.R.drawable.ic_dialog_info).build();
            // The two notifications get ids 7 and 8, one per app.
            listener.onNotificationPosted(new StatusBarNotification(posted[i][0], posted[i][0], 7 + i, null,
                    10123, 0, notification, android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
        }
        RecyclerView list = screen.findViewById(R.id.rv_junk_notifications);
        // The test waits for the shop's text, then checks that the chat's text never reached the
        // list.
        ProgramStart.idleUntil(() -> texts(list).contains("Sale ends today"));
        assertTrue(texts(list).contains("Sale ends today"));
        assertFalse(texts(list).contains("See you at eight"));
    }

    @Test
    public void gameAssistantListsAGameInstalledLater() {
        Activity screen = open("game_assistant", null, "SelmeMexMainActivity");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.racing";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // CATEGORY_GAME is what marks the package as a game here.
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        Shadows.shadowOf(context.getPackageManager()).installPackage(game);
        addRacingLauncher();
        // The broadcast carries the "package:" URI of the new game, so the app learns of it after
        // its screen is already open.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", game.packageName, null)));
        ProgramStart.idle();

        // A new instance of the same screen class is built, so the list is loaded again after the
        // install.
        Activity games = Robolectric.buildActivity(screen.getClass()).setup().get();
        ProgramStart.idle();
        assertTrue(texts(games.getWindow().getDecorView()).contains("Racing"));
    }

    /** The launcher activity "Racing" of com.example.racing. */
    private void addRacingLauncher() {
        ComponentName racing = new ComponentName("com.example.racing", "com.example.racing.Main");
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        // nonLocalizedLabel sets the label "Racing" that the lists are checked for.
        packages.addActivityIfNotPresent(racing).nonLocalizedLabel = "Racing";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter makes the activity a launcher entry of com.example.racing.
        packages.addIntentFilterForActivity(racing, launcher);
    }

    @Test
    public void gameAssistantAddsAnInstalledGameAndSuggestsItsShortcut() {
        // The launcher is added before the screen opens, so the picker can list it.
        addRacingLauncher();

        Activity screen = open("game_assistant", null, "SelmeMexMainActivity");
        screen.findViewById(R.id.rl_add_game).performClick();
        Activity picker = reached(ProgramStart.resume(screen), "AddGameActivity");
        ProgramStart.idle();
        assertTrue(texts(picker.findViewById(R.id.rv_apps)).contains("Racing"));
        // The add button adds the picked game; idle lets it be stored before the picker is
        // finished.
        picker.findViewById(R.id.btn_add).performClick();
        ProgramStart.idle();

        // Back on the game list (it reloads as it shows), the game is there; leaving it suggests
        // a home-screen shortcut, and Create pins it.
        picker.finish();
        // A new instance of the game screen is built to see the game list after the add.
        Activity games = Robolectric.buildActivity(screen.getClass()).setup().get();
        ProgramStart.idle();
        assertTrue(texts(games.getWindow().getDecorView()).contains("Racing"));
        // Back on the game list brings up the shortcut suggestion dialog that is clicked next.
        games.onBackPressed();
        ProgramStart.idle();
        clickDialogView(games, "SuggestCreateGameShortcutDialogFragment", R.id.btn_create);
        assertTrue(ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).stream()
                .anyMatch(shortcut -> shortcut.getId().equals("shortcut://game_assistant")));
    }

    @Test
    public void newsOpensTheArticleAndItsCloseButtonLeaves() {
        Bundle extras = new Bundle();
        // The extras keys are used as the news screen reads them; the URL is the one the web view
        // must load.
        extras.putString("news://contnet_url", "http://127.0.0.1/news/1");
        extras.putString("news://tracking_id", "t1");
        Activity screen = open("news", extras, "NewsActivity");
        // The shadow WebView keeps the last URL given to it, which must be the article URL.
        assertEquals("http://127.0.0.1/news/1", Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        // The title bar's left button finishes the news screen.
        screen.findViewById(R.id.th_btn_title_left_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkTrafficScanEndsWithItsResult() {
        Activity screen = open("network_traffic", null, "NetworkTrafficMainActivity");
        // Robolectric has no network statistics service, so the scan finds no traffic.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_view).getVisibility());
        // "30 days" must appear among the screen's texts even with no traffic found.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("30 days"));
    }

    @Test
    public void widgetScreenSaysWhenAWidgetIsAdded() {
        Activity screen = Robolectric.buildActivity(WidgetFunctionActivity.class).setup().get();
        // The provider gets ACTION_APPWIDGET_ENABLED directly, as when the first widget of its
        // kind is added.
        new BatteryInfoWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ProgramStart.idle();
        // The toast text is compared with the app's own string resource.
        assertEquals(screen.getString(R.string.toast_added_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedTestMeasuresDownloadAndUploadAgainstTheServerAndRestartsOnce() throws Exception {
        // try-with-resources closes the local server when the test ends, even if it fails.
        try (SpeedTestServer server = new SpeedTestServer("DE")) {
            // The system property points the speed test at the local server; finally clears it so
            // later tests do not see it.
            System.setProperty("speedtest.server", server.url());
            onWifiWithLocation();

            Activity screen = open("network_speed_test", null, "PrepareNetworkSpeedTestActivity");
            // The server answers in real time, which the looper's clock does not wait for.
            TextView ip = screen.findViewById(R.id.tv_ip);
            ProgramStart.idleUntil(() -> ip.getText().toString().equals("127.0.0.1"));
            assertEquals("127.0.0.1", ip.getText().toString());
            screen.findViewById(R.id.rl_ready).performClick();
            ProgramStart.idle();
            screen = reached(ProgramStart.resume(screen), "NetworkSpeedTestMainActivity");
            View again = screen.findViewById(R.id.lottie_container);
            // The wait ends when the test-again button shows and at least one upload reached the
            // server.
            ProgramStart.idleUntil(() -> again.getVisibility() == View.VISIBLE && server.uploads() > 0);
            // Both phases ran against the server, and the screen offers to test again.
            assertTrue(server.bytesSent() > 0);
            // Each upload must bring at least 1048576 bytes: for example 3 uploads need at least
            // 3145728 bytes received.
            assertTrue(server.uploads() > 0 && server.bytesReceived() >= server.uploads() * 1048576L);
            assertEquals(View.VISIBLE, again.getVisibility());
            List<String> texts = texts(screen.getWindow().getDecorView());
            // "Germany" comes from the "DE" the server was created with.
            assertTrue(texts.toString(), texts.contains("Germany") && texts.contains("127.0.0.1"));
            // No "0 bps" text may remain once both phases ran.
            assertFalse(texts.toString(), texts.contains("0 bps"));
            assertTrue(context.getSharedPreferences("network_speed_test", 0).contains("last_network_speed_test_time"));

            // The trace count is kept so the test-again run can be checked to ask for exactly one
            // more.
            long traces = server.traces();
            // Testing again runs one test, which asks for one trace, until the button is back.
            again.performClick();
            ProgramStart.idleUntil(() -> again.getVisibility() == View.VISIBLE);
            // Exactly one more trace, so the second run starts a single test.
            assertEquals(traces + 1, server.traces());
            assertEquals(View.VISIBLE, again.getVisibility());
        } finally {
            System.clearProperty("speedtest.server");
        }
    }

    /** Location granted and Wi-Fi connected, as the speed test screen asks before its trace. */
    private void onWifiWithLocation() {
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The active network is a connected Wi-Fi network, as the screen needs.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void speedGaugePointsAtTheLabelOfTheSpeed() {
        GaugeView gauge = new GaugeView(context, null);
        // Nine labels, 0 to 100, over 270 degrees: 10 is the third at 67.5 degrees, 100 the last.
        assertEquals(67.5f, gauge.valueToAngle(10f), 0.01f);
        // 100 is the last label, index 8, so 8 × 33.75 = 270.
        assertEquals(270f, gauge.valueToAngle(100f), 0.01f);
    }

    @Test
    public void speedTestSaysUnknownWhenTheTraceBreaksOff() throws Exception {
        // A server whose trace answers break off: each promises 100 bytes and sends four.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The thread accepts clients until the socket is closed; accept then throws, the
            // exception is caught, and the loop ends.
            Thread serving = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket client = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                        // Reads the request headers up to the blank line before answering.
                        for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                        }
                        // The header promises a 100-byte body but only the 4 bytes "ip=1" follow
                        // before the socket closes, so every answer ends early.
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nip=1".getBytes(StandardCharsets.US_ASCII));
                    } catch (IOException closed) {
                    }
                }
            });
            // As a daemon thread, it cannot keep the JVM running after the tests end.
            serving.setDaemon(true);
            serving.start();
            // The property points the speed test at this server's port on the loopback address.
            System.setProperty("speedtest.server", "http://127.0.0.1:" + server.getLocalPort());
            onWifiWithLocation();

            Activity screen = open("network_speed_test", null, "PrepareNetworkSpeedTestActivity");
            TextView ip = screen.findViewById(R.id.tv_ip);
            TextView location = screen.findViewById(R.id.tv_location);
            // After its retries the trace is given up: IP and location are unknown, and the screen
            // stays.
            ProgramStart.idleUntil(() -> ip.getText().toString().equals("Unknown"));
            // One more idle lets the remaining posted work finish, so the location field is
            // checked after the IP field.
            ProgramStart.idle();
            assertEquals("Unknown", ip.getText().toString());
            assertEquals("Unknown", location.getText().toString());
            // The screen must stay open after the trace is given up.
            assertFalse(screen.isFinishing());
        } finally {
            System.clearProperty("speedtest.server");
        }
    }
}
