/*
 * Every test resets the LicenseManager, LicenseServerClient and AdsManager singletons and builds
 * an AdShowChecker over a fresh AdConfigManager, so switches and disabled scenes do not carry
 * between tests. The local switch lives in the "ad_config" preferences, while scene and
 * interstitial rules are set directly on the config manager's fields. appOpenRetriesAfterLoad
 * makes the checker the AdsManager adapter, loads the app-open slot and reads its retry counter,
 * which shows whether a load reached the ad SDK.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.lang.reflect.Field;
import java.time.Duration;

import ads.AdType;
import ads.AdsConfig;
import ads.max.AppOpenAdProvider;
import ads.max.MaxAdsProviderFactory;
import analytics.userid.LicenseManager;
import analytics.userid.LicenseServerClient;

/**
 * The ad gate's rules (the program's placements with a free install and a Pro licence are in
 * com.velvotra.core.AdPlacementsTest): the local "ads disabled" switch turns every ad off, and then
 * the app-open slot does not even ask the ad SDK for an ad; disabled scenes and the interstitial
 * interval refuse a show.
 */
@RunWith(ProgramRunner.class)
public class AdShowCheckerTest {
    private Application app;
    private AdConfigManager configManager;
    private AdShowChecker checker;

    @Before
    public void setUp() throws Exception {
        LicenseManager.instance = null;
        // The private singleton is cleared through reflection, so the checker's licence lookups
        // start fresh.
        Field client = LicenseServerClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        AdsManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        configManager = new AdConfigManager();
        checker = new AdShowChecker(configManager, app);
    }

    private void disableAds() {
        // commit writes synchronously, so the checker sees the switch at once.
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_ads_disabled", true).commit();
    }

    /** Loads the app-open slot through AdsManager and answers how many no-fill retries followed. */
    private int appOpenRetriesAfterLoad() {
        AdsManager manager = AdsManager.getInstance();
        // The same config shape as the no-fill load, with a single app-open unit and background
        // loading turned on.
        manager.config = new AdsConfig(null, null, null, null, "[\"ca-app-pub-0/app-open\"]", true,
                Activity.class, 500, false);
        manager.config.backgroundLoadEnabled = true;
        // The checker under test becomes the gate that the slot's load goes through.
        manager.adAdapter = checker;
        AdsCoreApi provider = new MaxAdsProviderFactory().create(app, manager.pendingAds);
        manager.appOpenAd = provider.getAppOpenAd();
        manager.appOpenAd.loadAd();
        // A few frames pass too: a frame the app's window awaits holds the queue (its sync barrier).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An unblocked load ends in a no-fill and one retry, so 0 here means no ad request went
        // out.
        return ((AppOpenAdProvider) manager.appOpenAd).retryPolicy.retriedTimes;
    }

    @Test
    public void adsDisabledSwitchTurnsAdsOffAndNothingIsRequested() {
        disableAds();
        assertFalse(checker.canShowAd(AdType.Banner));
        assertFalse(checker.canShowAdInScene(AdType.Native, "N_ToolsTab"));
        // Zero retries: with ads disabled, the app-open slot never asked for an ad.
        assertEquals(0, appOpenRetriesAfterLoad());
    }

    @Test
    public void disabledSceneAndRecentInterstitialAreRefused() {
        // Adding a scene name to the disabled set makes the checker refuse it, here for a native
        // ad.
        configManager.disabledScenes.add("I_EngineInit");
        assertFalse(checker.canShowAdInScene(AdType.Native, "I_EngineInit"));
        // Recording an interstitial as shown just now puts the next one inside the interval, so
        // I_AppExit is refused.
        configManager.lastInterstitialTime = android.os.SystemClock.elapsedRealtime();
        assertFalse(checker.canShowAdInScene(AdType.Interstitial, "I_AppExit"));
        // A native ad in an enabled scene is still allowed, which shows the refusals above come
        // from the scene and interval rules, not from a general block.
        assertTrue(checker.canShowAdInScene(AdType.Native, "N_ToolsTab"));
    }
}
