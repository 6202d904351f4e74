package analytics.userid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core2.ProStatusUtils;
import licenseserver.RefusingLicenseServer;
import model.LicenseType;
import model.SubscriptionLicense;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Licence: the stored licence decides Pro; a refresh that the licence server refuses keeps a
 * subscription until its end date and then downgrades it to free, recording why.
 */
@RunWith(ProgramRunner.class)
public class LicenseManagerTest {
    private static final long DAY = 86400000L;
    private RefusingLicenseServer server;
    private Application app;

    @BeforeClass
    public static void trustStandInCertificate() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/licenseserver/localhost.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "licence");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void setUp() throws Exception {
        LicenseManager.instance = null;
        Field client = LicenseServerClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        app = RuntimeEnvironment.getApplication();
        server = RefusingLicenseServer.start("stubs/licenseserver/localhost.p12", "licence".toCharArray());
        LicenseServerClient.getInstance(app).serverHost = "localhost:" + server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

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
        assertNull(LicenseManager.getInstance(app).loadLicense());
        assertFalse(ProStatusUtils.isProEdition(app));
    }

    @Test
    public void refusedRefreshKeepsSubscriptionUntilItEnds() {
        LicenseManager manager = LicenseManager.getInstance(app);
        manager.saveLicense(subscription(System.currentTimeMillis() + 10 * DAY));
        assertTrue(ProStatusUtils.isProEdition(app));

        manager.refreshLicense();
        assertTrue(ProStatusUtils.isProEdition(app));
        assertTrue(server.requestedPaths.contains("/api/play_billing/query_subscription"));

        manager.saveLicense(subscription(System.currentTimeMillis() - 1000));
        manager.refreshLicense();
        assertFalse(ProStatusUtils.isProEdition(app));
        assertEquals(LicenseType.Free, manager.loadLicense().getType());
        assertEquals(3, manager.storage.getInt(app, 0, "LicenseDowngraded"));
    }
}
