/*
 * setUp resets the AdsManager singleton and fills in its config, adapter, application, core API
 * and app-open slot from MaxAdsProviderFactory, without starting any SDK. The test then loads the
 * slot and reads the provider's loading flag and retry counter directly. Order matters: loading is
 * true right after loadAd, and the no-fill, the freed slot and the single retry appear only once
 * the looper has run.
 */
package ads.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdsConfig;
import app.ads.AdConfigManager;
import app.ads.AdShowChecker;

import java.time.Duration;

/**
 * The app-open slot ("O_AppStart") is requested through AdsManager; before the mediation SDK is up
 * it loads through AdMob, whose stand-in answers "no fill" for every line item: the provider's own
 * load listener hears it, frees the slot and schedules one retry, and nothing counts as loaded.
 */
@RunWith(ProgramRunner.class)
public class AppOpenNoFillTest {
    private Application app;
    private AdsManager manager;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a fresh manager, so state from
        // another test cannot leak in.
        AdsManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        manager = AdsManager.getInstance();
        // Wired the way AdConfigManager.onRemoteConfigReady wires it, without starting the SDKs.
        manager.config = new AdsConfig(null, null, null, null,
                "[\"ca-app-pub-0/app-open-1\",\"ca-app-pub-0/app-open-2\"]", true, Activity.class, 500, false);
        manager.config.backgroundLoadEnabled = true;
        manager.adAdapter = new AdShowChecker(new AdConfigManager(), app);
        manager.application = app;
        // The provider is given the manager's pendingAds, so both work on the same collection.
        AdsCoreApi provider = new MaxAdsProviderFactory().create(app, manager.pendingAds);
        manager.adsCoreApi = provider;
        manager.appOpenAd = provider.getAppOpenAd();
    }

    @Test
    public void appOpenLoadEndsInNoFillThroughTheLoadListener() {
        AppOpenAdProvider appOpen = (AppOpenAdProvider) manager.appOpenAd;

        manager.appOpenAd.loadAd();
        // Still loading before any idling: the no-fill answer arrives later, through the main
        // looper.
        assertEquals(true, appOpen.loading);

        // A few frames pass too: a frame the app's window awaits holds the queue (its sync barrier).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(appOpen.loading);
        assertFalse(manager.appOpenAd.isReady());
        // Exactly one retry is counted after the no-fill.
        assertEquals(1, appOpen.retryPolicy.retriedTimes);
    }
}
