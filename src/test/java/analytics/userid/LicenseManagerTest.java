/*
 * Drives LicenseManager against a local HTTPS server that refuses every request and records each
 * path it is asked for. Every test clears the LicenseManager and LicenseServerClient singletons
 * and points the client at the new server's port. saveLicense stores a licence, refreshLicense
 * asks the server only about kinds it checks, and the stored LicenseDowngraded value records why
 * Pro was lost. The last test goes through MainActivity to reach the downgrade dialog and its
 * renewal button.
 */
package analytics.userid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core2.ProStatusUtils;
import clean.master.antivirus.battery.ora.R;
import licenseserver.RefusingLicenseServer;
import model.FreeLicense;
import model.LicenseType;
import model.LifetimeLicense;
import model.SubscriptionLicense;
import model.TrialLicense;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Licence: the stored licence decides Pro; a refresh that the licence server
 * refuses keeps a subscription or trial until its end date and then downgrades it to free,
 * recording why, and the main screen tells the user.
 */
@RunWith(ProgramRunner.class)
public class LicenseManagerTest {
    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    private static final long DAY = 86400000L;
    private RefusingLicenseServer server;
    private Application app;

    @BeforeClass
    public static void trustStandInCertificate() {
        // These JVM-wide properties make the default SSL setup trust the certificate in the same
        // key store the server uses. They are set once, before any test connects.
        System.setProperty("javax.net.ssl.trustStore", "stubs/licenseserver/localhost.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "licence");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared so that each test builds a manager and a client bound to
        // this run's server.
        LicenseManager.instance = null;
        // The client's instance field is reached through reflection and set to null, rather than
        // by plain assignment.
        Field client = LicenseServerClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        app = RuntimeEnvironment.getApplication();
        server = RefusingLicenseServer.start("stubs/licenseserver/localhost.p12", "licence".toCharArray());
        // The server listens on a port picked when it starts; this host string points the shared
        // client at it.
        LicenseServerClient.getInstance(app).serverHost = "localhost:" + server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        // Closed after every test, so each test starts with its own server and an empty path list.
        server.close();
    }

    /**
     * An active subscription that began a day ago and ends at endDate. The token and valid
     * purchase state give refreshLicense something to ask the server about.
     */
    private static SubscriptionLicense subscription(long endDate) {
        SubscriptionLicense license = new SubscriptionLicense();
        license.licenseSourceType = 4;
        license.status = 1;
        license.purchaseToken = "token";
        license.purchaseStateValid = true;
        license.productId = "subs.vip.1m.01";
        license.beginDate = System.currentTimeMillis() - DAY;
        license.endDate = endDate;
        return license;
    }

    @Test
    public void freshInstallIsNotPro() {
        // With no stored licence at all, loadLicense returns null and the app is not Pro.
        assertNull(LicenseManager.getInstance(app).loadLicense());
        assertFalse(ProStatusUtils.isProEdition(app));
    }

    @Test
    public void refusedRefreshKeepsSubscriptionUntilItEnds() {
        LicenseManager manager = LicenseManager.getInstance(app);
        manager.saveLicense(subscription(System.currentTimeMillis() + 10 * DAY));
        assertTrue(ProStatusUtils.isProEdition(app));

        // The refusal does not end a subscription with ten days left, and the recorded path shows
        // the server was still asked.
        manager.refreshLicense();
        assertTrue(ProStatusUtils.isProEdition(app));
        assertTrue(server.requestedPaths.contains("/api/play_billing/query_subscription"));

        // With the end date one second in the past, the same refusal now turns the licence into
        // Free and stores reason 3.
        manager.saveLicense(subscription(System.currentTimeMillis() - 1000));
        manager.refreshLicense();
        assertFalse(ProStatusUtils.isProEdition(app));
        assertEquals(LicenseType.Free, manager.loadLicense().getType());
        assertEquals(3, manager.storage.getInt(app, 0, "LicenseDowngraded"));
    }

    @Test
    public void trialLastsUntilItsEndAndThenTurnsFree() {
        LicenseManager manager = LicenseManager.getInstance(app);
        TrialLicense trial = new TrialLicense();
        trial.licenseSourceType = 4;
        trial.status = 1;
        trial.beginDate = System.currentTimeMillis() - 3 * DAY;
        trial.endDate = System.currentTimeMillis() + DAY;
        manager.saveLicense(trial);
        manager.refreshLicense();
        assertTrue(ProStatusUtils.isProEdition(app));

        // The same trial with its end moved into the past: the resulting free licence records that
        // a trial existed, and reason 4 is stored.
        trial.endDate = System.currentTimeMillis() - 1000;
        manager.saveLicense(trial);
        manager.refreshLicense();
        assertFalse(ProStatusUtils.isProEdition(app));
        assertTrue(((FreeLicense) manager.loadLicense()).isTrialCreated);
        assertEquals(4, manager.storage.getInt(app, 0, "LicenseDowngraded"));
        assertTrue("a trial is not asked of the server", server.requestedPaths.isEmpty());
    }

    @Test
    public void downgradeReasonTellsWhichLicenceWasLost() {
        LicenseManager manager = LicenseManager.getInstance(app);
        // Each row pairs a licenseSourceType with the reason expected when a lifetime licence from
        // that source is replaced by a free one from the same source.
        int[][] sourceAndReason = {{3, 1}, {2, 2}, {4, 5}};
        for (int[] row : sourceAndReason) {
            LifetimeLicense lifetime = new LifetimeLicense();
            lifetime.licenseSourceType = row[0];
            lifetime.status = 1;
            manager.saveLicense(lifetime);
            // The default of -1 proves the value is actually written as 0 on gaining a licence,
            // not merely absent. This also resets it, so one row's reason cannot carry into the
            // next.
            assertEquals("gaining a licence is no downgrade", 0, manager.storage.getInt(app, -1, "LicenseDowngraded"));
            FreeLicense free = new FreeLicense();
            free.licenseSourceType = row[0];
            free.status = 1;
            manager.saveLicense(free);
            assertEquals(row[1], manager.storage.getInt(app, 0, "LicenseDowngraded"));
        }
    }

    /** Licence job: the main screen refreshes the licence; the ended subscription is downgraded and the user told. */
    @Test
    public void mainScreenDowngradesAnEndedSubscriptionAndOffersRenewal() throws Exception {
        // commit writes synchronously, so the flag is stored before MainActivity is built.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        LicenseManager.getInstance(app).saveLicense(subscription(System.currentTimeMillis() - 1000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = null;
        // Polls up to 100 times, 50 ms apart (about five seconds). Each pass idles 16 ms of the
        // main looper and looks the dialog up by tag, and the loop stops as soon as it appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            // The check runs on its own thread; the dialog comes through the main looper.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("license_downgraded_dialog");
        }
        assertNotNull("the downgrade is shown", dialog);
        // Exactly one request was made: the main screen's check asked about the subscription once
        // and nothing else.
        assertEquals(List.of("/api/play_billing/query_subscription"), server.requestedPaths);
        assertFalse(ProStatusUtils.isProEdition(app));
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(ProgramStart.visibleTexts(alert.getWindow().getDecorView())
                .contains(app.getString(R.string.dialog_message_license_downgraded_play_subs_to_free)));

        // The positive button, once the looper is idled, leads to AppLicenseUpgradeActivity as the
        // next activity.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertTrue(ProgramStart.resume(main) instanceof AppLicenseUpgradeActivity);
    }
}
