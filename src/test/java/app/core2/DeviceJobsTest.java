package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.NetworkUtils;
import app.speedtest.NetworkSpeedTester;
import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;
import app.core.ForegroundServiceStarter;
import battery.BatteryHistory;
import battery.BatteryInfoTask;
import battery.BatteryMonitor;
import clean.master.antivirus.battery.ora.R;
import notificationdata.NotificationDataManager;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.selmemex.ui.activity.AddGameActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import selmemex.data.GameAppStore;
import server.SpeedTestServer;

/**
 * The device and tool features, each opened from the main screen through FeatureRouter's key and
 * followed as a user goes on.
 */
@RunWith(ProgramRunner.class)
public class DeviceJobsTest {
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
        ForegroundServiceStarter.instance = null;
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        // The battery's sticky broadcast, as the system keeps it: 80 %, 4.1 V, 31.2 degrees, charging on AC.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    private Activity open(String feature) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
        assertTrue(FeatureRouter.routeFeature(main, feature, null));
        return ProgramStart.resume(main);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryInfoShowsEachReadingInItsChart() {
        Activity screen = open("battery_info");
        assertTrue("reached " + screen, screen instanceof BatteryInfoMainActivity);
        assertTrue(ProgramStart.visibleTexts(screen.getWindow().getDecorView()).contains("4100 mV"));

        // Three ticks of the monitor's sampling task.
        for (int i = 0; i < 3; i++) {
            new BatteryInfoTask(BatteryMonitor.getInstance(context)).run();
            ProgramStart.idle();
        }
        List<String> texts = ProgramStart.visibleTexts(screen.findViewById(R.id.v_chart_composite_2));
        assertTrue(texts.toString(), texts.contains("31.2"));
        assertEquals(texts.toString(), 2, texts.stream().filter("31.2"::equals).count());
    }

    @Test
    public void torchLightsTheFlashAndTheButtonTurnsItOff() throws Exception {
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        Shadows.shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = context.getSystemService(CameraManager.class);
        Shadows.shadowOf(cameras).addCamera("0", withFlash);

        Activity screen = open("torch");
        assertTrue("reached " + screen, screen instanceof TorchActivity);
        assertTrue(Shadows.shadowOf(cameras).getTorchMode("0"));
        screen.findViewById(R.id.iv_torch_button).performClick();
        ProgramStart.idle();
        assertFalse(Shadows.shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void toolbarTurnedOffAfterConfirmingAndOnAgainStartsItsService() {
        Activity screen = open("toolbar");
        assertTrue("reached " + screen, screen instanceof ToolbarSettingActivity);
        View toggle = screen.findViewById(R.id.th_toggle_button);
        toggle.performClick();
        ProgramStart.idle();
        // Turning off asks first.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                        .findFragmentByTag("ConfirmDisableNotificationToolbarDialogFragment");
        assertNotNull(confirm);
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ProgramStart.idle();
        assertFalse(ToolbarPreferences.isToolbarEnabled(context));
        Shadows.shadowOf(context).clearStartedServices();

        screen.findViewById(R.id.th_toggle_button).performClick();
        ProgramStart.idle();
        assertTrue(ToolbarPreferences.isToolbarEnabled(context));
        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertNotNull("the toolbar service is started", started);
        assertEquals(ToolbarService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deviceStatusListsTheDeviceAndItsScreenCheckOpens() {
        Activity screen = open("device_status");
        assertTrue("reached " + screen, screen instanceof DeviceStatusActivity);
        List<String> texts = ProgramStart.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(String.valueOf(Runtime.getRuntime().availableProcessors())));
        assertTrue(texts.toString(), texts.contains("4100 mV"));
        screen.findViewById(R.id.ic_screen).findViewById(R.id.btn_action).performClick();
        assertTrue(ProgramStart.resume(screen) instanceof ScreenCheckActivity);
    }

    @Test
    public void notificationCleanerKeepsAnAppsNotificationAndCleansItAway() throws Exception {
        String chat = "com.example.chat";
        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = chat;
        chatApp.applicationInfo = new ApplicationInfo();
        chatApp.applicationInfo.packageName = chat;
        Shadows.shadowOf(context.getPackageManager()).installPackage(chatApp);
        // The user has given the app notification access.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, AppNotificationListenerService.class).flattenToString());

        Activity screen = open("notification_cleaner");
        assertTrue("reached " + screen, screen instanceof TelsaRaGuideActivity);
        screen.findViewById(R.id.btn_open_clean).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof TelsaRaMainActivity);
        assertEquals(View.GONE, screen.findViewById(R.id.v_grant_usage).getVisibility());
        screen.findViewById(R.id.btn_enable).performClick();
        ProgramStart.idle();

        AppNotificationListenerService listener = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        listener.onListenerConnected();
        Notification posted = new Notification.Builder(context, "chat").setContentTitle("New message")
                .setContentText("See you at eight").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        listener.onNotificationPosted(new StatusBarNotification(chat, chat, 7, null, 10123, 0, posted,
                android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
        RecyclerView list = screen.findViewById(R.id.rv_junk_notifications);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ProgramStart.idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ProgramStart.visibleTexts(list).contains("See you at eight"));

        screen.findViewById(R.id.btn_clean_all).performClick();
        ProgramStart.idle();
        ProgramStart.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void gameAssistantAddsAnInstalledGame() {
        ComponentName racing = new ComponentName("com.example.racing", "com.example.racing.Main");
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(racing).nonLocalizedLabel = "Racing";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(racing, launcher);

        Activity screen = open("game_assistant");
        assertTrue("reached " + screen, screen instanceof SelmeMexMainActivity);
        screen.findViewById(R.id.rl_add_game).performClick();
        Activity picker = ProgramStart.resume(screen);
        assertTrue("reached " + picker, picker instanceof AddGameActivity);
        RecyclerView apps = picker.findViewById(R.id.rv_apps);
        ProgramStart.idle();
        assertTrue(ProgramStart.visibleTexts(apps).contains("Racing"));
        apps.findViewById(R.id.btn_add).performClick();
        ProgramStart.idle();
        assertEquals(0, apps.getAdapter().getItemCount());

        // Back on the game list (it reloads as it shows), the game is there.
        picker.finish();
        Activity list = Robolectric.buildActivity(SelmeMexMainActivity.class).setup().get();
        ProgramStart.idle();
        assertTrue(ProgramStart.visibleTexts(list.getWindow().getDecorView()).contains("Racing"));
        // Leaving with a game in the list suggests a home-screen shortcut; Create pins it.
        list.onBackPressed();
        ProgramStart.idle();
        androidx.fragment.app.DialogFragment suggestion = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager()
                        .findFragmentByTag("SuggestCreateGameShortcutDialogFragment");
        suggestion.getDialog().findViewById(R.id.btn_create).performClick();
        ProgramStart.idle();
        List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        assertEquals("shortcut://game_assistant", pinned.get(0).getId());
    }

    @Test
    public void newsOpensTheArticleAndItsCloseButtonLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("news://contnet_url", "http://127.0.0.1/news/1");
        extras.putString("news://tracking_id", "t1");
        extras.putString("news://news_title", "Today");
        assertTrue(FeatureRouter.routeFeature(main, "news", extras));
        Activity screen = ProgramStart.resume(main);
        assertTrue("reached " + screen, screen instanceof NewsActivity);
        assertEquals("http://127.0.0.1/news/1", Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        screen.findViewById(R.id.th_btn_title_left_button).performClick();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkTrafficScansTheDevicesUsage() {
        Activity screen = open("network_traffic");
        assertTrue("reached " + screen, screen instanceof NetworkTrafficMainActivity);
        ProgramStart.idle();
        // Robolectric has no network statistics service, so the scan finds no traffic.
        assertEquals(View.GONE, screen.findViewById(R.id.v_grant_usage).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void widgetScreenSaysWhenAWidgetIsAdded() {
        Activity screen = Robolectric.buildActivity(WidgetFunctionActivity.class).setup().get();
        new BatteryInfoWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ProgramStart.idle();
        assertEquals(screen.getString(R.string.toast_added_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** Points the speed tester's client at the local speed-test server (same paths and queries). */
    @Implements(NetworkUtils.class)
    public static class ShadowLocalSpeedTestClient {
        static SpeedTestServer server;

        @Implementation
        public static OkHttpClient createHttpClient() {
            HttpUrl local = HttpUrl.get(server.url());
            return new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(chain.request().url().newBuilder().scheme("http")
                                    .host(local.host()).port(local.port()).build()).build()))
                    .build();
        }
    }

    @Test
    @Config(shadows = ShadowLocalSpeedTestClient.class, instrumentedPackages = "app.network")
    public void speedTestMeasuresDownloadAndUploadAgainstTheServer() throws Exception {
        try (SpeedTestServer server = new SpeedTestServer("DE")) {
            ShadowLocalSpeedTestClient.server = server;
            Shadows.shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);

            Activity screen = open("network_speed_test");
            assertTrue("reached " + screen, screen instanceof PrepareNetworkSpeedTestActivity);
            assertEquals("127.0.0.1", text(screen, R.id.tv_ip));

            screen.findViewById(R.id.rl_ready).performClick();
            ProgramStart.idle();
            screen = ProgramStart.resume(screen);
            assertTrue("reached " + screen, screen instanceof NetworkSpeedTestMainActivity);
            for (int i = 0; i < 5; i++) {
                ProgramStart.idle();
            }
            // Both phases ran against the server and the screen offers to test again.
            assertTrue(server.bytesSent() > 0);
            assertTrue(server.bytesReceived() >= server.uploads() * 1048576L && server.uploads() > 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lottie_container).getVisibility());
            assertFalse(text(screen, R.id.tv_download_speed).startsWith("0 "));
            assertFalse(text(screen, R.id.tv_upload_speed).startsWith("0 "));
            assertEquals("127.0.0.1", text(screen, R.id.tv_ip_info));
            assertTrue(context.getSharedPreferences("network_speed_test", 0).contains("last_network_speed_test_time"));
        }
    }
}
