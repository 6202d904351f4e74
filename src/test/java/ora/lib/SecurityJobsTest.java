/*
 * Drives the app's antivirus, Wi-Fi security, secure browser, clipboard manager, app diary,
 * permission manager and app lock screens end to end under Robolectric. Most tests start from
 * MainActivity or a direct intent and follow the screens each click opens through ProgramStart's
 * route, follow and resume helpers. setUp clears the static singletons the features hold and marks
 * the agreement as accepted before building MainActivity, so every test begins with fresh managers
 * on the main screen. Scan tests point the engine's preferences at a local VirusScanServer holding
 * a planted threat hash. Other tests fake platform state through Robolectric shadows: networks,
 * usage stats, the clipboard, packages and WebView callbacks.
 */
package ora.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.net.Uri;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.content.DialogInterface;
import android.content.pm.ShortcutManager;

import androidx.appcompat.app.AlertDialog;

import app.browser.util.BookmarkManager;
import cachekey.MediaCacheKey;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import java.util.ArrayList;
import java.util.List;

import app.core2.FeatureRouter;
import app.wifi.whitelist.WifiScanInfo;
import app.wifisecurity2.WifiSecurityManager;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import wifidata.WifiSecurityStore;
import clean.master.antivirus.battery.ora.R;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import app.scan.AppScanManager;
import app.scan.VirusScanner;
import applock.AppLockHelper;
import cloud.CloudManager;
import lockcore.LockManagerProvider;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.antivirus.business.receiver.AntivirusPatternUpdateNotificationReceiver;
import app.antivirus.AntivirusIgnoreManager;
import app.antivirus2.HistoryStore;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.activity.ConfirmLockPatternActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.activity.InitLockPatternActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import app.packageinfo.PackageKey;
import lockcore.AppLockManager;
import ora.lib.applock.ui.view.PatternLockViewFixed;
import ralvorio.scan.ApiKeyHelper;
import server.VirusScanServer;

/** The security and privacy features, each opened from the main screen through FeatureRouter. */
@RunWith(ProgramRunner.class)
public class SecurityJobsTest {
    /**
     * The Robolectric application of the running test; since a new one is made for each test,
     * preferences and databases written through it start empty in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The main screen built in setUp, from which ProgramStart.route opens each feature by its
     * router key.
     */
    private MainActivity main;

    /**
     * Runs before every test: the singletons are cleared first so that nothing built below reuses
     * a manager bound to an earlier test's application.
     */
    @Before
    public void setUp() {
        // Robolectric keeps static fields from test to test, while each test has a new application:
        // the singletons these jobs use start afresh, as in a new process.
        AppScanManager.instance = null;
        VirusScanner.instance = null;
        CloudManager.instance = null;
        AppLockManager.instance = null;
        app.lock.AppLockManager.sInstance = null;
        AppLockHelper.instance = null;
        LockManagerProvider.instance = null;
        storage.AppInfoStore.instance = null;
        database.DatabaseManager.instance = null;
        // Stores the agreement as accepted so that MainActivity opens on its main content rather
        // than on the agreement step; commit writes it synchronously, before the activity reads
        // it.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work those steps posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
    }

    /**
     * Gathers the texts visible under the screen's decor view; tests assert on this list with
     * List.contains, so a match needs the whole text, not part of it.
     */
    private static List<String> texts(Activity screen) {
        return ProgramStart.visibleTexts(screen.getWindow().getDecorView());
    }

    /**
     * Writes the given text as the fake APK, installs a launchable package whose source and public
     * source dirs point at it, and returns the file's MD5 as 32 upper-case hex digits, the form
     * the scan server's threats are keyed by.
     */
    private String installApk(String packageName, String label, String bytes) throws Exception {
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        Files.write(apk.toPath(), bytes.getBytes(StandardCharsets.UTF_8));
        PackageInfo info = ProgramStart.installLaunchableApp(packageName, label);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        // BigInteger(1, digest) reads the 16 digest bytes as a positive number, and %032X pads it
        // with leading zeros, so a digest starting with a zero byte still gives 32 digits.
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
    }

    /**
     * Clicks the row showing the given text: the text view itself is often not clickable, so the
     * loop climbs parent by parent until it reaches the clickable container.
     */
    private static void clickRow(Activity screen, String text) {
        View row = ProgramStart.findText(screen.getWindow().getDecorView(), text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Replays a pattern on the lock view as one touch gesture: DOWN on the first dot, MOVE over
     * each dot in turn, then UP on the last, each event 10 ms after the previous one.
     */
    private static void drawPattern(Activity screen, int... dots) {
        PatternLockViewFixed view = screen.findViewById(R.id.pattern_lock_view);
        long time = SystemClock.uptimeMillis();
        // The loop runs dots.length + 1 times; for 0, 1, 2, 5 it sends DOWN at dot 0, MOVE at 1, 2
        // and 5, and at i = 4 Math.min clamps the index to 3, so UP lands on dot 5 again.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dots are numbered row by row on a 3 by 3 grid: dot 5 gives column 5 % 3 = 2 and row
            // 5 / 3 = 1, the middle-right dot.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, view.centerX(dot % 3), view.centerY(dot / 3), 0));
        }
    }

    /**
     * A full antivirus scan: the engine sends the installed app's hash to the local server, shows
     * the threat the server reports, and its Uninstall asks the platform to delete the package.
     */
    @Test
    public void antivirusScanReportsTheThreatTheCloudEngineFinds() throws Exception {
        // The APK's content only has to give a known hash; the server matches threats by MD5, not
        // by parsing the file.
        File apk = new File(context.getCacheDir(), "bad.apk");
        Files.write(apk.toPath(), "not a real app".getBytes(StandardCharsets.UTF_8));
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
        PackageInfo bad = ProgramStart.installLaunchableApp("com.example.bad", "Bad App");
        bad.applicationInfo.sourceDir = bad.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(bad);
        // Adds an external storage dir and grants all-files access, so the scan's storage step has
        // a volume it may read.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // try-with-resources closes the server at the end even when an assertion fails, so later
        // tests do not inherit it.
        try (VirusScanServer server = new VirusScanServer(ApiKeyHelper.getApiKey(context),
                List.of(new VirusScanServer.Threat(md5, 9, "Android.Trojan.Test", List.of("Trojan"))))) {
            // The scan manager is made before the host URL is written to the scan engine's
            // preferences; the URL then sends its hash lookups to the local server.
            AppScanManager.getInstance(context);
            context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit()
                    .putString("host_url", server.hostUrl()).commit();

            Activity screen = ProgramStart.route(main, "antivirus");
            assertTrue("reached " + screen, screen instanceof AntivirusEngineReadyActivity);
            // Confirming the engine-ready screen opens a dialog of scan kinds; the latest dialog
            // is searched for the Normal scan entry.
            screen.findViewById(R.id.btn_confirm).performClick();
            ProgramStart.idle();
            ProgramStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Normal scan").performClick();
            ProgramStart.idle();
            screen = ProgramStart.resume(screen);
            assertTrue("reached " + screen, screen instanceof AntivirusMainActivity);
            // The lambda below needs an effectively final variable, and screen is reassigned in
            // this method, so the same activity is copied into scan.
            Activity scan = screen;
            // Waits until the result list shows the app, because the scan and its cloud lookup run
            // asynchronously.
            ProgramStart.idleUntil(() -> texts(scan).contains("Bad App"));
            // Proves the verdict came from the cloud lookup: the server must have received exactly
            // this APK's hash.
            assertTrue(server.hashesReceived().contains(md5));
            assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Threats found", "Bad App", "Android.Trojan.Test")));
            ProgramStart.findText(screen.getWindow().getDecorView(), "Uninstall").performClick();
            // The Uninstall button only starts an activity; the test reads that intent rather than
            // running it.
            Intent uninstall = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:com.example.bad", uninstall.getDataString());
        }
    }

    /**
     * The antivirus settings' Ignore list row opens the list of ignored apps, and its remove
     * button takes an app off both the screen and the store.
     */
    @Test
    public void ignoreListOpensFromTheSettingsAndTakesAnAppOff() throws Exception {
        ProgramStart.installLaunchableApp("com.example.chat", "Chat");
        // Cleared so getInstance below opens the ignore database through this test's application.
        AntivirusIgnoreManager.instance = null;
        // Plants the ignored app straight into the ignore table with a timestamp, the row the list
        // screen reads back.
        ContentValues row = new ContentValues();
        row.put("package_name", "com.example.chat");
        row.put("timestamp", 1L);
        AntivirusIgnoreManager.getInstance(context).dbHelper.dbHelper.getWritableDatabase()
                .insert("antivirus_ignore_app", null, row);
        Activity settings = ProgramStart.follow(new Intent(context, AntivirusSettingsActivity.class));
        clickRow(settings, "Ignore list");
        Activity screen = ProgramStart.resume(settings);
        assertTrue("reached " + screen, screen instanceof AntivirusIgnoreListMainActivity);
        ProgramStart.idleUntil(() -> texts(screen).contains("Chat"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Chat"));
        screen.findViewById(R.id.btn_remove).performClick();
        ProgramStart.idle();
        assertFalse(texts(screen).contains("Chat"));
        // Checks the store, not just the screen: the removal must be written to the table as well.
        assertTrue(AntivirusIgnoreManager.getInstance(context).getIgnoredPackages().isEmpty());
    }

    /**
     * Real-time protection scans each newly added package in the background and opens an alert
     * screen only for the one the server flags.
     */
    @Test
    public void realTimeProtectionAlertsWhenAThreatIsInstalled() throws Exception {
        // The clean app's hash is not among the server's threats, so its scan finds nothing and
        // opens no screen.
        installApk("com.example.clean", "Clean App", "a clean app");
        String md5 = installApk("com.example.bad", "Bad App", "a bad app");
        try (VirusScanServer server = new VirusScanServer(ApiKeyHelper.getApiKey(context),
                List.of(new VirusScanServer.Threat(md5, 9, "Android.Trojan.Test", List.of("Trojan"))))) {
            AppScanManager.getInstance(context);
            context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit()
                    .putString("host_url", server.hostUrl()).commit();
            // Real-time scans run one after another: the clean app's ends before the bad app's starts.
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clean")));
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bad")));
            // Activities started from a background receiver are recorded on the application rather
            // than on an activity, so the alert is looked for there.
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // peek leaves the intent in place so getNextStartedActivity can take it on the next
            // line.
            ProgramStart.idleUntil(() -> app.peekNextStartedActivity() != null);
            Activity alert = ProgramStart.follow(app.getNextStartedActivity());
            assertTrue("reached " + alert, alert instanceof RealtimeVirusDetectedActivity);
            assertTrue(texts(alert).toString(), texts(alert).containsAll(List.of("Bad App", "com.example.bad", "Android.Trojan.Test")));
        }
    }

    /**
     * Broadcasting to the receiver directly must post the reminder notification, whose tap opens
     * the definitions update screen.
     */
    @Test
    public void virusDefinitionsReminderIsPostedByItsReceiver() {
        context.sendBroadcast(new Intent(context, AntivirusPatternUpdateNotificationReceiver.class));
        ProgramStart.idle();
        // The reminder is looked up by the notification id the receiver posts it under;
        // assertNotNull fails if it was posted under any other id or not at all.
        Notification reminder = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(191120);
        assertNotNull(reminder);
        // Its Update opens the virus definitions update.
        Activity screen = ProgramStart.follow(shadowOf(reminder.contentIntent).getSavedIntent());
        assertTrue("reached " + screen, screen instanceof VirusPatternUpdateActivity);
    }

    /**
     * The Wi-Fi check scans the connected network, shows its result with the network name, records
     * that a scan took place, and shows no threats once the user keeps using the network.
     */
    @Test
    public void wifiSecurityChecksTheConnectedNetwork() {
        // Fakes a connected Wi-Fi network, both the active network type and the connection info
        // carrying its SSID.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Both location permissions are granted because the platform requires location access
        // before an app may read the connected network's SSID.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity screen = ProgramStart.route(main, "wifi_security");
        ProgramStart.idle();
        // Robolectric's network is not validated: the check reports a possible sign-in or fake hotspot.
        assertTrue(texts(screen).contains("HomeNet"));
        // The risk panel is visible because the unvalidated network is reported as a risk.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_risk_result).getVisibility());
        assertTrue(context.getSharedPreferences("wifi_security", 0).getBoolean("has_scanned_wifi_security", false));
        // The scan's time, which keeps the task results' Wi-Fi suggestion away for 7 days.
        assertTrue(context.getSharedPreferences("wifi_security", 0).getLong("current_wifi_last_scan_time", -1L) > 0);
        // Choosing to keep using the network clears the risk view, after which the screen reports
        // no threats.
        screen.findViewById(R.id.btn_still_use).performClick();
        ProgramStart.idle();
        assertTrue(texts(screen).contains("No threats found"));
    }

    /**
     * An open network with unvalidated internet access must yield one scan record whose risk
     * string lists both risks.
     */
    @Test
    public void wifiSecurityRecordsEveryRiskOfTheScan() throws Exception {
        // Cleared so the manager and its store are made against this test's application and
        // database.
        WifiSecurityManager.instance = null;
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("CafeNet");
        // The BSSID of the connection matches the scan result's, linking the connected network to
        // the open scan entry.
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        // An open network: no encryption, besides the unvalidated internet access.
        ScanResult open = new ScanResult();
        open.SSID = "CafeNet";
        open.BSSID = "02:00:00:00:00:01";
        // The capabilities string holds only the ESS flag and no WEP or WPA entry, which marks the
        // network as open.
        open.capabilities = "[ESS]";
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(List.of(open));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        ProgramStart.route(main, "wifi_security");
        WifiSecurityStore store = WifiSecurityManager.getInstance(context).securityStore;
        // Waits until the asynchronous scan has stored its record; query(false) returns the rows
        // the store keeps under that flag.
        ProgramStart.idleUntil(() -> !store.query(false).isEmpty());
        String risks = store.query(false).get(0).riskInfo;
        // Each risk is stored as a comma-led code in riskInfo, so both codes must appear in the
        // one record; the string itself is the failure message.
        assertTrue(risks, risks.contains(",1") && risks.contains(",2"));
    }

    /**
     * The white list screen counts the white-listed networks, and removing one through its row
     * keeps the store, the rows and the count in step.
     */
    @Test
    public void wifiWhiteListCountFollowsARemovedNetwork() throws Exception {
        // Two networks scanned before and put on the white list.
        WifiSecurityStore store = WifiSecurityManager.getInstance(context).securityStore;
        // Both rows are inserted with true as their first argument, the same flag query(true)
        // reads back below.
        store.insert(new WifiScanInfo(true, "HomeNet", 2, false, ""));
        store.insert(new WifiScanInfo(true, "OfficeNet", 1, false, ""));
        Activity screen = ProgramStart.follow(new Intent(context, WifiSecurityWhiteListActivity.class));
        TextView count = screen.findViewById(R.id.tv_count);
        // contentEquals compares against the TextView's CharSequence without converting it, and
        // the wait covers the list loading in the background.
        ProgramStart.idleUntil(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        // A row's remove takes that network off the list; the count follows.
        ViewGroup rows = screen.findViewById(R.id.rv_wifi_white_list);
        // The first row's remove button is pressed; which of the two networks it holds does not
        // matter, only that one is left.
        rows.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        // Waits for both the store and the list view to drop to one row before checking the count,
        // so the count is read after both changes.
        ProgramStart.idleUntil(() -> store.query(true).size() == 1 && rows.getChildCount() == 1);
        assertEquals(1, store.query(true).size());
        assertEquals("1", count.getText().toString());
    }

    /** Robolectric's WebView reporting each page load to its client, as a real engine does. */
    @Implements(WebView.class)
    public static class ReportingWebView extends ShadowWebView {
        /**
         * Robolectric's WebView does not call its client on a load by default; turning on
         * successful page-load callbacks in the constructor makes each load report its start and
         * finish to the client.
         */
        public ReportingWebView() {
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    /**
     * Uses the reporting WebView so the browser sees its opening page finish loading, and checks
     * the first-launch tip, a typed address, and the second launch's shortcut suggestion.
     */
    @Test
    @Config(shadows = ReportingWebView.class)
    public void secureBrowserShowsItsBookmarkTipOnceAndOpensATypedAddress() {
        Activity screen = ProgramStart.route(main, "secure_browser");
        assertTrue("reached " + screen, screen instanceof WebBrowserActivity);
        // The about:blank page it opens with shows the home page's shortcut grid.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_home_page).getVisibility());
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Google", "Youtube", "Facebook", "Amazon")));
        // The flag shows the tip is recorded as shown, so it does not come again on a later
        // launch.
        assertTrue(context.getSharedPreferences("secure_browser", 0).getBoolean("has_shown_bookmark_tip", false));
        // The tip is drawn in its own window, not under the activity's decor view, so every view
        // the window manager holds is searched for its text.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(WindowManager.class));
        String tip = context.getString(R.string.text_browser_bookmark_tip);
        assertTrue("the tip is shown", windows.getViews().stream().anyMatch(v -> ProgramStart.findText(v, tip) != null));
        // The shortcut suggestion has not been made on this first launch; the second half of the
        // test checks it is made on the next.
        assertFalse(context.getSharedPreferences("secure_browser", 0).getBoolean("has_suggest_create_shortcut", false));
        // Tapping the address bar opens a separate editing screen; resume returns that newly
        // started screen.
        screen.findViewById(R.id.rl_url_content).performClick();
        Activity edit = ProgramStart.resume(screen);
        EditText address = edit.findViewById(R.id.et_url);
        address.setText("example.com");
        // Sending the Go action submits the address: the edit screen finishes and the browser
        // loads it, as the next two checks show.
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(screen, ProgramStart.resume(edit));
        assertEquals("http://example.com", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());

        // The next launch suggests a home-screen shortcut instead.
        ProgramStart.follow(new Intent(context, WebBrowserActivity.class));
        assertTrue(context.getSharedPreferences("secure_browser", 0).getBoolean("has_suggest_create_shortcut", false));
        // Its Create asks the launcher to pin the browser's shortcut.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        // The pinned shortcut is found by its id; the pin request above must have reached the
        // ShortcutManager.
        assertTrue(context.getSystemService(ShortcutManager.class).getPinnedShortcuts().stream()
                .anyMatch(s -> s.getId().equals("shortcut://secure_browser")));
    }

    /**
     * Typing in the address bar lists matching history entries together with the address currently
     * on the clipboard, and picking a history entry loads it.
     */
    @Test
    public void secureBrowserAddressBarListsHistoryAndTheClipboardAddress() throws Exception {
        // Saves a visit in the browser history before the screen opens, so the typed text has an
        // entry to match.
        new HistoryStore(context, 1).saveVisit(new URL("https://example.com/page"), "Example Page");
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", "https://copied.example.org"));
        Activity screen = ProgramStart.route(main, "secure_browser");
        screen.findViewById(R.id.rl_url_content).performClick();
        Activity edit = ProgramStart.resume(screen);
        ((EditText) edit.findViewById(R.id.et_url)).setText("example");
        ProgramStart.idleUntil(() -> texts(edit).contains("Example Page"));
        assertTrue(texts(edit).toString(), texts(edit).containsAll(List.of("Example Page", "https://example.com/page",
                "Address from the clipboard", "https://copied.example.org")));
        ((View) ProgramStart.findText(edit.getWindow().getDecorView(), "Example Page").getParent().getParent()).performClick();
        assertEquals(screen, ProgramStart.resume(edit));
        assertEquals("https://example.com/page", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * The bookmark list's per-row menu renames one bookmark through an edit dialog and deletes
     * another.
     */
    @Test
    public void secureBrowserBookmarkListEditsAndDeletesThroughItsMenu() throws Exception {
        // Cleared so the bookmark store is opened through this test's application.
        BookmarkManager.instance = null;
        for (String name : List.of("News", "Mail")) {
            MediaCacheKey bookmark = new MediaCacheKey();
            bookmark.name = name;
            bookmark.path = "https://" + name.toLowerCase() + ".example.com/";
            BookmarkManager.getInstance(context).insertBookmark(bookmark, null);
        }
        Activity browser = ProgramStart.route(main, "secure_browser");
        // A long press on the bookmark button opens the bookmark list rather than adding a
        // bookmark.
        browser.findViewById(R.id.ib_bookmark).performLongClick();
        Activity list = ProgramStart.resume(browser);
        ProgramStart.idleUntil(() -> texts(list).contains("Mail"));
        pickFromRowMenu(list, "News", "Edit");
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_bookmark_title)).setText("Daily News");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idleUntil(() -> texts(list).contains("Daily News"));
        pickFromRowMenu(list, "Mail", "Delete");
        ProgramStart.idleUntil(() -> !texts(list).contains("Mail"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Daily News", "https://news.example.com/")));
        // texts is compared by whole strings, so "Daily News" does not count as "News"; both old
        // titles must be gone.
        assertFalse(texts(list).contains("News") || texts(list).contains("Mail"));
    }

    /**
     * The browser answers a page's file chooser: a cancelled pick sends null to the page's
     * callback, and two picked files arrive as an array of both URIs.
     */
    @Test
    public void secureBrowserAnswersAPagesFileChooserWhenCancelledAndWhenTwoFilesArePicked() {
        Activity screen = ProgramStart.route(main, "secure_browser");
        WebView page = screen.findViewById(R.id.webview);
        // Collects each answer the page's callback receives, in order; answers::add serves as the
        // chooser's value callback.
        List<Uri[]> answers = new ArrayList<>();
        // The page's file input opens the chooser; the user backs out, and the page hears it.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, new FileInput());
        // Delivers a cancelled result to the request the chooser started, as if the user backed
        // out of the picker.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // Its next chooser returns two picked files as clip data; the page gets both.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, new FileInput());
        // Two files picked at once come back as clip data with one item each, not as the intent's
        // data URI.
        ClipData picked = ClipData.newRawUri("files", Uri.parse("content://media/1"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The second answer is at index 1 because the cancelled chooser's null answer is at index
        // 0.
        assertEquals(2, answers.get(1).length);
    }

    /** A page's file input of any type. */
    private static final class FileInput extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
        @Override public String[] getAcceptTypes() { return new String[]{""}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    /** Presses the edit button of the bookmark row titled {@code title} and picks {@code item} in its popup menu. */
    private void pickFromRowMenu(Activity list, String title, String item) {
        ((View) ProgramStart.findText(list.getWindow().getDecorView(), title).getParent().getParent()).findViewById(R.id.iv_edit).performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(list.getSystemService(WindowManager.class));
        // reduce((a, b) -> b) keeps the last view that shows the item, the one from the window
        // added most recently, which is the popup just opened; get() throws when no window shows
        // the item.
        windows.getViews().stream().map(v -> ProgramStart.findText(v, item)).filter(v -> v != null).reduce((a, b) -> b).get().performClick();
        ProgramStart.idle();
    }

    /**
     * The clipboard manager starts disabled, is enabled through its button, and then records the
     * next copied text, which a new screen lists.
     */
    @Test
    public void clipboardManagerRecordsWhatIsCopiedOnceEnabled() {
        // Stores the feature as disabled so the screen opens on its Enable prompt whatever the
        // default is.
        context.getSharedPreferences("clipboard_manager", 0).edit().putBoolean("clipboard_manager_enabled", false).commit();
        Activity screen = ProgramStart.route(main, "clipboard_manager");
        assertTrue(texts(screen).contains("Enable"));
        screen.findViewById(R.id.btn_enable).performClick();
        // Enabling is written to the preferences at once, before any copy takes place.
        assertTrue(context.getSharedPreferences("clipboard_manager", 0).getBoolean("clipboard_manager_enabled", false));
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("note", "copied words"));
        ProgramStart.idle();
        // A new instance of the same screen is opened so the list is read after the copy was
        // recorded.
        screen = ProgramStart.follow(new Intent(context, screen.getClass()));
        assertTrue(texts(screen).contains("copied words"));
    }

    /**
     * The app diary lists each app used today with its foreground time, read from the daily usage
     * stats.
     */
    @Test
    public void appDiaryListsTodaysAppUsage() throws Exception {
        ProgramStart.installLaunchableApp("com.example.chat", "Chat");
        long now = System.currentTimeMillis();
        // One daily usage record for the app, spanning the last hour and ending now, so it falls
        // within today.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.chat")
                        .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now).setLastTimeUsed(now)
                        .setTotalTimeInForeground(25 * 60_000).build());
        Activity screen = ProgramStart.route(main, "app_diary");
        ProgramStart.idle();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Chat", "25m 0s")));
    }

    /**
     * The permission manager lists the installed apps that request permissions once it is allowed
     * to see every package.
     */
    @Test
    public void permissionManagerListsTheApps() throws Exception {
        // The app requests the camera permission, so it has a permission for the manager to list
        // it under.
        ProgramStart.installLaunchableApp("com.example.chat", "Chat", Manifest.permission.CAMERA);
        // Granting QUERY_ALL_PACKAGES lets the package manager return every installed app to the
        // manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        Activity screen = ProgramStart.route(main, "permission_manager");
        ProgramStart.idleUntil(() -> texts(screen).contains("Chat"));
        assertTrue(texts(screen).contains("Chat"));
    }

    /**
     * The permission manager's search still filters the app list after the screen is destroyed and
     * made again from its saved state.
     */
    @Test
    public void permissionManagerSearchFiltersTheAppsAfterTheScreenIsMadeAgain() throws Exception {
        ProgramStart.installLaunchableApp("com.example.chat", "Chat", Manifest.permission.CAMERA);
        ProgramStart.installLaunchableApp("com.example.bank", "Bank", Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        // Built through a controller so the lifecycle can be stepped by hand below.
        ActivityController<PermissionManagerMainActivity> first = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup();
        ProgramStart.idleUntil(() -> texts(first.get()).contains("Chat"));
        // As on a rotation: the screen is made again from its saved state, its apps tab with it.
        Bundle saved = new Bundle();
        // pause, stop, saveInstanceState and destroy run in the order the platform uses when it
        // recreates a screen, and the saved bundle carries the state to the new one.
        first.pause().stop().saveInstanceState(saved).destroy();
        Activity screen = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup(saved).get();
        ProgramStart.idleUntil(() -> texts(screen).containsAll(List.of("Chat", "Bank")));
        // The right-hand button opens the search field.
        screen.findViewById(R.id.ib_right_button).performClick();
        ((EditText) screen.findViewById(R.id.th_et_search)).setText("ba");
        // Waits for the filter to drop Chat, since it is applied to the list asynchronously.
        ProgramStart.idleUntil(() -> !texts(screen).contains("Chat"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Bank"));
        assertFalse(texts(screen).toString(), texts(screen).contains("Chat"));
    }

    /**
     * The antivirus settings' row for checking virus definitions opens the definitions update
     * screen.
     */
    @Test
    public void virusDefinitionsCheckOpensFromTheAntivirusSettings() {
        Activity settings = ProgramStart.follow(new Intent(context, AntivirusSettingsActivity.class));
        // The row text is not clickable itself, so the loop climbs to the clickable row, as in
        // clickRow.
        View row = ProgramStart.findText(settings.getWindow().getDecorView(), "Check virus definitions");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity screen = ProgramStart.resume(settings);
        // No pattern server exists: VirusPatternUpdateTask downloads nothing and the presenter's
        // listener passes no event on, so the screen stays as it opened.
        assertTrue("reached " + screen, screen instanceof VirusPatternUpdateActivity);
        assertTrue(texts(screen).contains("Virus Definitions Update"));
    }

    /**
     * Setting up app lock with a PIN locks the one app picked, and a later visit asks for the PIN
     * before the Bank app can be locked too.
     */
    @Test
    public void appLockSetUpWithAPinLocksTheChosenApps() throws Exception {
        ProgramStart.installLaunchableApp("com.example.chat", "Chat");
        ProgramStart.installLaunchableApp("com.example.bank", "Bank");
        Activity screen = ProgramStart.route(main, "app_lock");
        assertTrue("reached " + screen, screen instanceof InitAppLockActivity);
        ((View) ProgramStart.findText(screen.getWindow().getDecorView(), "Chat").getParent()).performClick();
        assertTrue(texts(screen).contains("Lock 1 apps"));
        screen.findViewById(R.id.btn_enable).performClick();
        screen = ProgramStart.resume(screen);
        ProgramStart.findText(screen.getWindow().getDecorView(), "Use PIN").performClick();
        screen = ProgramStart.resume(screen);
        // The PIN is entered twice, the second time as the confirmation the screen asks for.
        AppLockJobsTest.dial(screen, "1234");
        assertTrue(texts(screen).contains("Enter the PIN again to confirm"));
        AppLockJobsTest.dial(screen, "1234");
        // Copied because screen is reassigned and the method reference needs a fixed target; the
        // wait ends when the PIN screen finishes after the confirmation.
        Activity pin = screen;
        ProgramStart.idleUntil(pin::isFinishing);
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof SecurityQuestionActivity);
        // Skipping the security question still finishes the set-up and opens the app lock main
        // screen.
        ProgramStart.findText(screen.getWindow().getDecorView(), "Skip").performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);
        // Only Chat is locked: the list must equal exactly that one key.
        assertEquals(List.of(new PackageKey("com.example.chat")), AppLockManager.getInstance(context).getLockedPackages());

        // The next visit asks for the PIN first; then the Bank app's lock button locks it too.
        screen = ProgramStart.route(main, "app_lock");
        assertTrue("reached " + screen, screen instanceof ConfirmLockPinActivity);
        AppLockJobsTest.dial(screen, "1234");
        ProgramStart.idle();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);
        // The Bank label's parent is its row, and the row's select button locks the app.
        View bank = (View) ProgramStart.findText(screen.getWindow().getDecorView(), "Bank").getParent();
        bank.findViewById(R.id.iv_select).performClick();
        // Waits for the lock to be written in the background, then confirms both apps are locked.
        ProgramStart.idleUntil(() -> AppLockManager.getInstance(context).getLockedPackages().size() == 2);
        assertEquals(2, AppLockManager.getInstance(context).getLockedPackages().size());
    }

    /**
     * Setting up app lock with a pattern and a security answer, then checking that a wrong pattern
     * is refused and that the answer leads to choosing a new pattern or a PIN.
     */
    @Test
    public void appLockSetUpWithAPatternAndASecurityAnswer() throws Exception {
        Activity screen = ProgramStart.route(main, "app_lock");
        assertTrue("reached " + screen, screen instanceof InitAppLockActivity);
        screen.findViewById(R.id.btn_enable).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof InitLockPatternActivity);
        // Draws dots 0, 1, 2, 5: the top row left to right, then the middle-right dot.
        drawPattern(screen, 0, 1, 2, 5);
        assertTrue(texts(screen).contains("Draw the pattern again to confirm"));
        drawPattern(screen, 0, 1, 2, 5);
        Activity pattern = screen;
        ProgramStart.idleUntil(pattern::isFinishing);
        screen = ProgramStart.resume(screen);
        // The question row lists the questions; the one picked is saved with the answer.
        screen.findViewById(R.id.v_question).performClick();
        ProgramStart.idle();
        // The question list is shown in a dialog; the text view found is the question's text, not
        // yet the list's row.
        View question = ProgramStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "What city were you born in?");
        // Climbs until the direct child of the ListView is reached, since performItemClick needs
        // that row and its position.
        while (!(question.getParent() instanceof ListView)) {
            question = (View) question.getParent();
        }
        ListView questions = (ListView) question.getParent();
        questions.performItemClick(question, questions.getPositionForView(question), 0);
        ((EditText) screen.findViewById(R.id.et_answer)).setText("Rex");
        screen.findViewById(R.id.btn_save).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);
        // With a question and answer saved, the manager reports the forgot-password option as
        // available.
        assertTrue("forgot-password works now", AppLockManager.getInstance(context).isForgotPasswordEnabled());

        // The next visit asks for the pattern; a wrong one keeps the lock.
        screen = ProgramStart.route(main, "app_lock");
        // The failure message includes the app_lock preferences, to show the stored lock state if
        // another screen is reached.
        assertTrue("reached " + screen + " " + context.getSharedPreferences("app_lock", 0).getAll(), screen instanceof ConfirmLockPatternActivity);
        // Dots 0, 3, 6, 7 run down the left column and then to the bottom-middle dot, a different
        // pattern from the one set.
        drawPattern(screen, 0, 3, 6, 7);
        // After the wrong pattern no other screen is started, so resume still returns the confirm
        // screen.
        assertEquals(screen, ProgramStart.resume(screen));
        drawPattern(screen, 0, 1, 2, 5);
        ProgramStart.idle();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);

        // Forgot password asks the question picked; its answer leads to a new pattern, or to a PIN.
        screen = ProgramStart.route(main, "app_lock");
        // The right-hand button of the confirm screen is the forgot-password entry, which opens
        // the question saved above.
        screen.findViewById(R.id.ib_right_button).performClick();
        screen = ProgramStart.resume(screen);
        assertEquals("What city were you born in?", ((TextView) screen.findViewById(R.id.tv_question)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_answer)).setText("Rex");
        screen.findViewById(R.id.btn_confirm).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof ChooseLockPatternActivity);
        // The action button on the choose-pattern screen switches to choosing a PIN instead.
        screen.findViewById(R.id.btn_action).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof ChooseLockPinActivity);
    }
}
