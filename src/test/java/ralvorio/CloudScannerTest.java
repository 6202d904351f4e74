/*
 * Robolectric tests that run CloudScanner.scanApps against a local VirusScanServer and check both
 * what reached the server and what came back. setUp puts the server's API key into the app's own
 * manifest meta-data and starts a server that knows one threatening hash. scan then points the
 * scanner's preferences at the server's URL and runs the scan on a worker thread while the test
 * thread pumps the main looper. The callback gathers results and errors into lists that the
 * assertions read, and tearDown closes whichever server the test left in place.
 */
package ralvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import entity.AppInfo;
import ora.lib.common.avengine.model.ScanResult;
import server.VirusScanServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cloud scan sends each app's APK hash to the scan server and reports the verdicts it gets back. */
@RunWith(ProgramRunner.class)
public class CloudScannerTest {
    /**
     * Only BAD_MD5 is in the server's threat list; CLEAN_MD5 is unknown to it, so its result is
     * expected to carry a score of 0.
     */
    private static final String BAD_MD5 = "44D88612FEA8A8F36DE82E1278ABB02F";
    private static final String CLEAN_MD5 = "D41D8CD98F00B204E9800998ECF8427E";

    private final Application app = RuntimeEnvironment.getApplication();
    private VirusScanServer server;
    private final List<String> errors = new ArrayList<>();
    private final List<ScanResult> found = new ArrayList<>();

    /**
     * isCanceled always answers false, so the scan is never asked to stop early.
     */
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onError(String error) {
            errors.add(error);
        }

        @Override
        public void onResultFound(ScanResult result, int progress) {
            found.add(result);
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Edits the package info that the shadow package manager returns for this app, so the
        // scanner finds the API key in its meta-data as if it were declared in the manifest.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("com.trustlook.ApiKey", "local-key");
        info.applicationInfo.metaData = metaData;
        server = new VirusScanServer("local-key", List.of(
                new VirusScanServer.Threat(BAD_MD5, 9, "Android.Trojan.Test", List.of("Trojan", "Steals data"))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static AppInfo app(String packageName, String md5) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.md5 = md5;
        return info;
    }

    /** Runs scanApps off the main thread, as the app does, while the main looper delivers the session's events. */
    private List<ScanResult> scan(String hostUrl, AppInfo... apps) throws Exception {
        CloudScanner scanner = new CloudScanner(app);
        // commit() writes synchronously, so host_url already names the local server when the
        // worker starts.
        app.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit().putString("host_url", hostUrl).commit();
        AtomicReference<List<ScanResult>> results = new AtomicReference<>();
        // The apps go in as an ArrayList copy, since List.of gives an immutable list; the result
        // comes back through an AtomicReference so the test thread sees it after the join.
        Thread worker = new Thread(() -> results.set(scanner.scanApps(new ArrayList<>(List.of(apps)), callback)));
        worker.start();
        long deadline = System.currentTimeMillis() + 30000;
        // Runs while the worker lives, for at most 30000 ms; each pass runs 16 ms of main-looper
        // time and then waits up to 20 ms on the worker.
        while (worker.isAlive() && System.currentTimeMillis() < deadline) {
            // The clock moves too: a frame the app's window awaits holds the queue (its sync barrier).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            worker.join(20);
        }
        // Fails here, rather than returning null results, when the deadline passed with the worker
        // still running.
        assertTrue("scanApps did not return", !worker.isAlive());
        return results.get();
    }

    @Test
    public void knownBadHashIsReportedAndCleanOneIsNot() throws Exception {
        List<ScanResult> results = scan(server.hostUrl(), app("bad.app", BAD_MD5), app("clean.app", CLEAN_MD5));

        // The expected hashes are in the order in which the apps were given to scanApps.
        assertEquals(List.of(BAD_MD5, CLEAN_MD5), server.hashesReceived());
        assertEquals(2, results.size());
        ScanResult bad = results.get(0);
        assertEquals("bad.app", bad.packageName);
        assertEquals(9, bad.score);
        assertEquals("Android.Trojan.Test", bad.virusName);
        ScanResult clean = results.get(1);
        assertEquals("clean.app", clean.packageName);
        assertEquals(0, clean.score);
        assertEquals(2, found.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void refusedApiKeyEndsTheScanWithErrorEight() throws Exception {
        // The replacement server accepts only another-key while the meta-data still says
        // local-key, so the key is refused; tearDown closes this replacement.
        server.close();
        server = new VirusScanServer("another-key", List.of());

        List<ScanResult> results = scan(server.hostUrl(), app("bad.app", BAD_MD5));

        assertTrue(results.isEmpty());
        assertEquals(List.of("8"), errors);
        // An empty hash list shows that the scan stopped before sending any hash.
        assertTrue(server.hashesReceived().isEmpty());
    }
}
