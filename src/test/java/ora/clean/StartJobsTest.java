/*
 * Robolectric tests that drive the app's start paths through its real activities, services and
 * stores, then check where each path ends. Most tests first seed the "main" shared preferences,
 * for example the agreement flag, install time or language. They then either launch through
 * ProgramStart or build one activity with Robolectric and read the intent it starts next. For a
 * test marked ServerValues, the serverValues rule writes that JSON to a temp file and exposes its
 * path as a system property while the test runs. The update tests are also marked LazyApplication,
 * so the Application is first created in setUp, after the property is set.
 */
package ora.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.clipboard.db.ClipContentManager;
import app.core.LocaleUtils;
import app.notification.NotificationHelper;
import clean.master.antivirus.battery.ora.R;
import ora.clean.ui.activity.MainActivity;
import ora.lib.main.service.NotificationReminderJobIntentService;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ui.toolkit.HomeFragment;

/**
 * The jobs of the program's start, each through the app's own classes: the
 * launcher of the manifest reaches the main screen with its Home tab, the launch intent is passed on
 * to it, a link opened through the browser alias reaches the secure browser, a language choice is
 * applied; from the start a device unlock brings a reminder and copied texts are recorded; a newer
 * version on the Remote Config server is offered on the main screen once a day.
 */
@RunWith(ProgramRunner.class)
public class StartJobsTest {
    /**
     * Application of the current test, assigned in setUp; every preferences helper and
     * system-service lookup goes through it, so nothing may read it earlier.
     */
    private Context context;

    /** Remote config values (a JSON object of key to value, as the console holds them). */
    @Retention(RetentionPolicy.RUNTIME)
    @interface ServerValues {
        /**
         * Raw JSON written verbatim to the temp file; in the tests the inner quotes are escaped
         * twice, once for the Java text block and once because com_AppUpdate holds a JSON string
         * that itself contains JSON.
         */
        String value();
    }

    /**
     * For a test marked {@link ServerValues} (and {@link LazyApplication}, so that its Application
     * is made after this rule, in setUp), the setting remoteconfig.values points the Remote Config
     * server at a temp file of those values before the program starts; it is cleared afterwards.
     */
    @Rule
    public final TestRule serverValues = (base, description) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            // getAnnotation reads the test method's own annotation from the Description, so
            // unmarked tests get null and run with no property and no file.
            ServerValues values = description.getAnnotation(ServerValues.class);
            if (values == null) {
                base.evaluate();
                return;
            }
            // writeString returns the path it was given, so file names the temp file that now
            // holds the JSON.
            Path file = Files.writeString(Files.createTempFile("remoteconfig", ".json"), values.value());
            // Set before base.evaluate because the wrapped statement includes the @Before method,
            // where the lazy Application is created and reads its setup.
            System.setProperty("remoteconfig.values", file.toString());
            try {
                base.evaluate();
            } finally {
                // Done in finally so the property and the file are gone even when the test fails,
                // and the next test starts without server values.
                System.clearProperty("remoteconfig.values");
                Files.delete(file);
            }
        }
    };

    @Before
    public void setUp() {
        // Under LazyApplication this call is what creates the Application; for the other tests it
        // returns the one Robolectric already made.
        context = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences mainPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; the tests keep the agreement flag, install time and
        // chosen language in this "main" file.
        return context.getSharedPreferences("main", 0);
    }

    private Intent launcherIntent() {
        // Implicit MAIN plus LAUNCHER query limited to this package, so the entry point is
        // whatever the package manager resolves rather than a class named in the test.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one match is required; zero or several launchers fail here instead of one being
        // picked arbitrarily.
        assertEquals("one launcher in the manifest", 1, launchers.size());
        // setClassName turns the query intent into an explicit one, so the caller can read the
        // resolved class back from getComponent.
        return main.setClassName(context.getPackageName(), launchers.get(0).activityInfo.name);
    }

    @Test
    public void launcherReachesMainActivityWithItsHomeTab() {
        // Agreement already accepted, so the start skips the agreement screen that the first-run
        // test covers.
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        // The launcher resolves to LandingActivity, not MainActivity; reaching the main screen
        // depends on the landing step going on.
        assertEquals(LandingActivity.class.getName(), launcherIntent().getComponent().getClassName());

        // The app-open ad ("O_AppStart") is asked for; with no fill the landing screen goes on.
        Activity screen = ProgramStart.launch();
        // The message names the screen actually reached, so a failure shows where the start
        // stopped.
        assertTrue("reached " + screen, screen instanceof MainActivity);
        TabLayout tabs = screen.findViewById(R.id.tl_titles);
        assertEquals(3, tabs.getTabCount());
        // Index 0 is the first of the three tabs, the one whose fragment is checked next.
        assertEquals(0, tabs.getSelectedTabPosition());
        // The helper returns only a HomeFragment whose view exists, so a fragment that was added
        // but never laid out yields null here.
        HomeFragment home = fragment((MainActivity) screen, HomeFragment.class);
        assertNotNull("the Home tab's fragment is shown", home);
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.home_primary_button).getVisibility());
    }

    @Test
    public void firstRunAsksForTheAgreementThenSetsUpTheEngine() {
        // Fresh preferences have no agreement flag, so the start must stop at AgreementActivity.
        Activity screen = ProgramStart.launch();
        assertTrue("reached " + screen, screen instanceof AgreementActivity);
        screen.findViewById(R.id.btn_agree).performClick();
        assertTrue(mainPrefs().getBoolean("is_agreement_agreed", false));

        // Continues from the current screen to whichever screen it started next; the result is
        // checked just as with launch.
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof InitEngineActivity);
        View start = screen.findViewById(R.id.btn_start);
        // Checked before clicking, since a click on a disabled view would not advance to the main
        // screen.
        assertTrue("Start is enabled once the engine is set up", start.isEnabled());
        start.performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof MainActivity);
    }

    @Test
    public void landingPassesTheLaunchIntentOnToTheMainScreen() {
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        // The link carries three things to forward: the VIEW action, the data URI and the from_ui
        // extra; setClass makes it explicit to LandingActivity.
        Intent deepLink = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://open.app.ace/open_feature?feature=junk_clean"))
                .setClass(context, LandingActivity.class)
                .putExtra("from_ui", "Link");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, deepLink).setup().get();
        // navigateToMain is called directly, so the forwarded intent is checked without running
        // the rest of the landing flow.
        landing.navigateToMain();
        // The shadow records the started intent without launching it, so each field can be
        // compared with deepLink.
        Intent next = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(deepLink.getData(), next.getData());
        assertEquals("Link", next.getStringExtra("from_ui"));
    }

    @Test
    public void linkOpenedThroughTheBrowserAliasOpensTheSecureBrowser() {
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        Uri page = Uri.parse("https://example.com/news");
        Intent view = new Intent(Intent.ACTION_VIEW, page).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(context.getPackageName());
        // Resolves a BROWSABLE https link within this package; the handler is the alias name, and
        // the test then builds LandingActivity under it.
        ResolveInfo handler = context.getPackageManager().resolveActivity(view, 0);
        assertEquals("ora.lib.alias.LandingForWebBrowserActivity", handler.activityInfo.name);

        // Component set to the alias so the landing screen receives the same intent the system
        // would deliver through it.
        view.setClassName(context, handler.activityInfo.name);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, view).setup().get();
        landing.navigateToMain();
        Intent toMain = Shadows.shadowOf(landing).getNextStartedActivity();
        // The main screen is built from the forwarded intent; its first started activity must be
        // the browser holding the original page URI.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("ora.lib.securebrowser.ui.activity.WebBrowserActivity", next.getComponent().getClassName());
        assertEquals(page, next.getData());
    }

    @Test
    public void languageChoiceIsStoredAndApplied() {
        ChooseLanguageActivity screen = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // Rows use their index in languageCodes as view id; if "de" were absent, indexOf gives -1
        // (View.NO_ID), findViewById returns null and the next assertion fails.
        int german = java.util.Arrays.asList(ChooseLanguageActivity.languageCodes).indexOf("de");
        View row = screen.findViewById(R.id.tlv_language).findViewById(german);
        assertNotNull("the list offers German", row);
        row.performClick();
        ProgramStart.idle();

        // The code is stored as the plain string "de" under "language".
        assertEquals("de", mainPrefs().getString("language", null));
        MainApplication application = (MainApplication) context;
        assertEquals(new Locale("de"), application.getPreferredLocale(context));
        // wrapContext on the screen yields a context whose first configured locale is German, the
        // locale the UI would render in.
        Context shown = LocaleUtils.wrapContext(screen);
        assertEquals("de", shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void defaultLanguageRowClearsTheChoice() {
        mainPrefs().edit().putString("language", "fr").commit();
        ChooseLanguageActivity screen = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // Row id 0 is the default row; clicking it must remove the stored "fr" rather than store
        // another code.
        screen.findViewById(R.id.tlv_language).findViewById(0).performClick();
        ProgramStart.idle();
        assertEquals(null, mainPrefs().getString("language", null));
        assertEquals(null, ((MainApplication) context).getPreferredLocale(context));
    }

    @Test
    public void unlockingTheDevicePostsAReminderWhoseTapOpensItsFeature() {
        // Installed two days ago (the reminders' first-day wait is over), junk clean reminders
        // turned on in Settings.
        mainPrefs().edit().putBoolean("is_agreement_agreed", true)
                .putLong("install_time", System.currentTimeMillis() - 2 * 86400000L).commit();
        // Per-reminder switches live in their own "notification_reminder" file, apart from "main".
        context.getSharedPreferences("notification_reminder", 0).edit().putBoolean("remind_junk_clean_enabled", true).commit();
        ProgramStart.launch();
        // Sent only after the launch, as the reminder must come from the running program; the test
        // then idles so the job can be queued.
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ProgramStart.idle();

        // The unlock queued the reminder job; the system runs it.
        NotificationHelper.instance = null;
        // The job must be pending under that id before its work is run by hand.
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(180908));
        // onHandleWork runs the work synchronously on the test thread instead of waiting for the
        // scheduler.
        Robolectric.setupService(NotificationReminderJobIntentService.class)
                .onHandleWork(new Intent(context, NotificationReminderJobIntentService.class));
        List<Notification> posted = Shadows.shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, although the reminder is picked at random.
        assertEquals(1, posted.size());

        // One of the reminders that setting turns on, picked at random; its tap opens the landing
        // screen, which passes the intent on to the main screen, which opens the feature.
        Map<String, String> screens = Map.of("junk_clean", "mireria.ui.activity.PrepareScanJunkActivity",
                "big_files", "elvifen.ui.activity.ScanElviFenActivity", "similar_photos", "alvavel.ui.activity.AlvaVelMainActivity",
                "screenshot_clean", "screenshotclean.ui.activity.ScreenshotMainActivity");
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, the one a
        // tap would send.
        Intent tap = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        // A copy retargeted at MainActivity replaces the landing hop, which the deep-link test
        // already covers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(tap).setClass(context, MainActivity.class))
                .setup().get();
        // The to_feature value picks the expected class; a value missing from the map yields
        // "ora.lib.null" and the assertion fails.
        assertEquals("ora.lib." + screens.get(tap.getStringExtra("to_feature")),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copiedTextIsRecordedFromTheStart() throws InterruptedException {
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        // The clipboard is set only after the launch, so the recording must come from what the
        // start set up.
        ProgramStart.launch();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "copied after the start"));

        // A separate manager on the same context reads the table the program writes; it only
        // queries and inserts nothing.
        ClipContentManager store = new ClipContentManager(context);
        // Waits until at least one row exists, since the recording is not done by the time
        // setPrimaryClip returns.
        ProgramStart.idleUntil(() -> DatabaseUtils.queryNumEntries(store.database.getReadableDatabase(), "clip_content") > 0);
        try (Cursor cursor = store.database.getReadableDatabase().query("clip_content", new String[]{"text"},
                null, null, null, null, null)) {
            // moveToFirst is false on an empty table, so this also fails if the row vanished after
            // the wait.
            assertTrue(cursor.moveToFirst());
            assertEquals("copied after the start", cursor.getString(0));
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @ServerValues("""
            {"com_AppUpdate": "{\\"LatestVersionCode\\": 2, \\"LatestVersionName\\": \\"2.0\\", \\"LatestVersionFrequencyMode\\": \\"Daily\\"}"}""")
    public void newerVersionOnTheServerIsOfferedOnceADay() {
        // The server holds version code 2 (the app is 1), to be offered once a day.
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        // The cast assumes the launch ends on MainActivity; any other screen throws
        // ClassCastException before the dialog check.
        MainActivity main = (MainActivity) ProgramStart.launch();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        assertNotNull("the update is offered", dialog);
        // The title is formatted with the server's "2.0", so finding it proves the dialog shows
        // the server's version name.
        assertNotNull(ProgramStart.findText(dialog.requireView(), main.getString(R.string.update_title_with_version, "2.0")));

        // A second launch in the same test, well within a day of the first offer.
        main = (MainActivity) ProgramStart.launch();
        assertNull("not again the same day", main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @ServerValues("""
            {"com_AppUpdate": "{\\"LatestVersionCode\\": 2, \\"LatestVersionName\\": \\"2.0\\", \\"LatestVersionMinAndroidVersionCode\\": 21}"}""")
    public void newerVersionForThisAndroidVersionIsOffered() {
        // The new version needs Android 5.0 (API 21) or later; the device runs a newer one.
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).commit();
        MainActivity main = (MainActivity) ProgramStart.launch();
        assertNotNull("the update is offered", main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @ServerValues("""
            {"com_AppUpdate": "{\\"LatestVersionCode\\": 2, \\"LatestVersionName\\": \\"2.0\\", \\"LatestVersionFrequencyMode\\": \\"Daily\\"}"}""")
    public void newerVersionIsOfferedADayAfterTheLastOfferThoughTheAppWasOpenedBetween() {
        // Offered 23 hours ago; an open now offers nothing, and one two hours later offers it again.
        // The other app-open tips have had their turns, so each open asks the update controller.
        mainPrefs().edit().putBoolean("is_agreement_agreed", true).putBoolean("should_suggest_add_app_shortcut", false)
                .putInt("has_shown_ignore_battery_optimization_times", 5).putInt("has_shown_add_widget_dialog_times", 3)
                .putBoolean("has_shown_enable_prompt_for_applock", true).commit();
        // Switched off here as well, so this tip does not take the turn the update check needs.
        context.getSharedPreferences("notification_clean", 0).edit().putBoolean("should_auto_guide_notification_clean", false).commit();
        SharedPreferences updatePrefs = context.getSharedPreferences("UpdateController", 0);
        // 23 × 3,600,000 ms puts the last offer 23 hours back, inside the daily window.
        updatePrefs.edit().putLong("LastCheckTime", System.currentTimeMillis() - 23 * 3600_000L).commit();
        MainActivity main = (MainActivity) ProgramStart.launch();
        assertNull("not within the day", main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

        // Moves the stored time back two more hours, to 25 hours before now, which is past a day.
        updatePrefs.edit().putLong("LastCheckTime", updatePrefs.getLong("LastCheckTime", 0) - 2 * 3600_000L).commit();
        main = (MainActivity) ProgramStart.launch();
        assertNotNull("offered once the day is over", main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the requested type that has a view, in the fragment
        // manager's order.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        // No match, or only matches without a view, gives null and leaves the assertion to the
        // caller.
        return null;
    }
}
