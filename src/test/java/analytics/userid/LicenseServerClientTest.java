/*
 * Starts a refusing HTTPS server for every test and points a new LicenseServerClient at its port.
 * Each test then checks both sides: what the client returns or throws, and which paths the server
 * recorded, in order. Calls with an empty argument must return without sending anything, and the
 * licence classes' isPro needs no server at all.
 */
package analytics.userid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import exceptions.ServerException;
import licenseserver.RefusingLicenseServer;
import model.FreeLicense;
import model.LifetimeLicense;
import model.SubscriptionLicense;
import model.TrialLicense;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The licence server is asked over HTTPS; a refusal reaches the caller as an error, never as a licence. */
@RunWith(ProgramRunner.class)
public class LicenseServerClientTest {
    private static final String KEY_STORE = "stubs/licenseserver/localhost.p12";
    private static final String PASSWORD = "licence";

    private RefusingLicenseServer server;
    private LicenseServerClient client;

    @BeforeClass
    public static void trustTheStandInCertificate() {
        // JVM-wide trust settings, made once. The key store the server presents is the same file
        // that is trusted here.
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void startServer() throws Exception {
        server = RefusingLicenseServer.start(KEY_STORE, PASSWORD.toCharArray());
        // A new client is built directly rather than through getInstance, so the shared singleton
        // is left untouched.
        client = new LicenseServerClient(RuntimeEnvironment.getApplication());
        client.serverHost = "localhost:" + server.getPort();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void refusedSubscriptionQueryAndPurchaseTrackingThrow() throws Exception {
        try {
            client.querySubscription("clean.master.antivirus.battery.ora", "subs.vip.1m.01", "token", null);
            fail("a refused subscription query gave a licence");
        } catch (ServerException expected) {
            // The refusal comes back as a ServerException whose message contains "refused", not as
            // null or a licence.
            assertTrue(expected.getMessage().contains("refused"));
        }
        try {
            client.trackPurchase(2, "GPA.0000", "token", "", null);
            fail("a refused purchase counted as tracked");
        } catch (ServerException expected) {
            assertTrue(expected.getMessage().contains("refused"));
        }
        // Both requests reached the server, in call order, before each one failed.
        assertEquals(List.of("/api/play_billing/query_subscription", "/api/order/track_purchase"), server.requestedPaths);
    }

    @Test
    public void missingTokenAsksNothing() throws Exception {
        // Each of these calls has an empty string argument. None of them reaches the server, as
        // the empty path list below shows: the queries return null and the tracking call returns
        // false.
        assertNull(client.querySubscription("clean.master.antivirus.battery.ora", "subs.vip.1m.01", "", null));
        assertNull(client.queryLifetimePurchase("clean.master.antivirus.battery.ora", "iap.vip.lifetime.01", ""));
        assertFalse(client.trackPurchase(0, "GPA.0000", "token", "", null));
        assertTrue(server.requestedPaths.isEmpty());
    }

    @Test
    public void paidAndTrialLicencesArePro() {
        // Of the default-constructed licences, only FreeLicense is not Pro.
        assertFalse(new FreeLicense().isPro());
        assertTrue(new LifetimeLicense().isPro());
        assertTrue(new SubscriptionLicense().isPro());
        assertTrue(new TrialLicense().isPro());
    }
}
