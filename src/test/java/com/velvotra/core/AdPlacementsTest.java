/*
 * Launches the app's own screens under Robolectric, with ads wired by AdConfigManager, and checks
 * that each screen requests its ad and carries on when none fills. setUp marks the agreement
 * accepted, resets the AdsManager and LicenseManager singletons, applies the remote config and
 * wraps the manager's app-open and interstitial presenters so each show request is recorded by
 * scene before being passed on. The assertions treat retry counters above zero on the Google
 * Mobile Ads providers as proof that a request was made, and zero counters as proof that none was.
 * tearDown clears the singletons again.
 */
package com.velvotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import analytics.userid.LicenseManager;
import app.admob.AdmobAppOpenProvider;
import app.admob.AdmobInterstitialProvider;
import app.admob.AdmobNativeAdProvider;
import app.ads.AdConfigManager;
import app.base.BaseActivity;
import app.main.BaseMainActivity;
import app.taskresult.card.RemoveAdsCardView;
import clean.master.antivirus.battery.ora.R;
import model.SubscriptionLicense;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ui.toolkit.MeFragment;

/**
 * The ad placements from the program's start, each through the app's own screens: the ad units the
 * program ships (DelegateOptions: AdMob mediation, whose stand-in answers "no fill"), wired by
 * AdConfigManager as when the remote config is ready. Each screen asks AdsManager for its
 * ad and goes on when none fills; a Pro licence means nothing is asked of the ad network.
 */
@RunWith(ProgramRunner.class)
public class AdPlacementsTest {
    private Application app;
    /**
     * Fetched after the config step; its presenters are replaced by recordShows.
     */
    private AdsManager manager;
    /**
     * Kept so a test can add screens to its app-open whitelist.
     */
    private AdConfigManager configManager;
    /** Scenes the screens asked AdsManager to show a full-screen ad for, in order. */
    private final List<String> shows = new ArrayList<>();
    /** The consent status when the first app-open load started (-1: no load yet). */
    private int consentStatusAtFirstLoad = -1;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so launch already sees the agreement as accepted; one test
        // sets it back to false.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        LicenseManager.instance = null;
        AdsManager.instance = null;
        configManager = new AdConfigManager();
        // Order matters: the singletons are cleared, then the config is applied, and only then is
        // the manager fetched and its presenters wrapped.
        configManager.onRemoteConfigReady(app);
        manager = AdsManager.getInstance();
        recordShows();
    }

    /** Later tests in this JVM start with an ads manager of their own. */
    @After
    public void tearDown() {
        AdsManager.instance = null;
        LicenseManager.instance = null;
    }

    /** Notes each show request (and the consent state at the first load), then lets the provider answer. */
    private void recordShows() {
        // The original presenter is kept, and every wrapper method delegates to it, so behaviour
        // only gains the recording.
        AdsManager.AppOpenAdPresenter appOpen = manager.appOpenAd;
        manager.appOpenAd = new AdsManager.AppOpenAdPresenter() {
            public void pause2() { appOpen.pause2(); }
            public void resume2() { appOpen.resume2(); }
            public boolean isReady() { return appOpen.isReady(); }
            public void loadAd() {
                // Only the first load records anything, because the field is no longer negative
                // after that.
                if (consentStatusAtFirstLoad < 0) {
                    consentStatusAtFirstLoad = UserMessagingPlatform.getConsentInformation(app).getConsentStatus();
                }
                appOpen.loadAd();
            }
            public void show(BaseActivity activity, String scene, AdsManager.InterstitialAdCallback callback) {
                // The scene is noted before delegating, so it is listed even when the provider has
                // nothing to show.
                shows.add(scene);
                appOpen.show(activity, scene, callback);
            }
        };
        AdsManager.InterstitialAdPresenter interstitial = manager.interstitialAd;
        manager.interstitialAd = new AdsManager.InterstitialAdPresenter() {
            public void loadAd() { interstitial.loadAd(); }
            public void pause3() { interstitial.pause3(); }
            public void resume3() { interstitial.resume3(); }
            public boolean isReady() { return interstitial.isReady(); }
            public void show(Activity activity, String scene, AdsManager.AdCallback callback) {
                shows.add(scene);
                interstitial.show(activity, scene, callback);
            }
        };
    }

    private AdmobAppOpenProvider appOpenProvider() {
        // The cast holds for the app-open slot as this config wires it.
        return (AdmobAppOpenProvider) manager.adsCoreApi.getAppOpenAd();
    }

    private MeFragment openMeTab(Activity main) {
        ((TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(2).select();
        // Selecting tab 2 opens the Me tab; idle lets the fragment transaction and view creation
        // run before the search.
        ProgramStart.idle();
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            // Only a MeFragment whose view exists counts, since a fragment can be attached before
            // its view is created.
            if (fragment instanceof MeFragment && fragment.getView() != null) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("the Me tab is not shown");
    }

    @Test
    public void appStartAsksForItsAdsAndGoesOnToMainOnNoFill() {
        Activity screen = ProgramStart.launch();

        assertTrue("reached " + screen, screen instanceof MainActivity);
        assertEquals("O_AppStart", shows.get(0));
        // Retries above zero mean the slot asked for an ad and got none at least once; isReady
        // stays false because nothing loaded.
        assertTrue("the app-open slot asked for an ad and retried", appOpenProvider().retryPolicy.retriedTimes > 0);
        assertFalse(manager.appOpenAd.isReady());
        assertTrue(((AdmobInterstitialProvider) manager.adsCoreApi.getInterstitialAd()).retryHelper.retriedTimes > 0);
        MeFragment me = openMeTab(screen);
        assertNotNull("the Me tab asked for its native ad", me.nativeAd);
        assertTrue(((AdmobNativeAdProvider) manager.nativeAd).retryHelper.retriedTimes > 0);

        // Back on the main screen opens the exit reminder dialog, which is found by its tag once
        // idle has run.
        screen.onBackPressed();
        ProgramStart.idle();
        BaseMainActivity.ExitReminderDialogFragment exit = (BaseMainActivity.ExitReminderDialogFragment)
                ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment");
        assertNotNull("the exit dialog asked for its native ad", exit.nativeAd);
    }

    @Test
    public void adsStartOnlyOnceTheConsentFlowIsOver() {
        // The ads debug screen's "Test UMP" switch: the consent flow runs wherever the device is.
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_test_ump_enabled", true).commit();

        // With the consent flow forced on, the launch must finish the consent step before any
        // app-open load begins.
        Activity screen = ProgramStart.launch();

        assertTrue("reached " + screen, screen instanceof MainActivity);
        assertTrue(manager.loadingStarted);
        // NOT_REQUIRED, not -1, shows that a load happened and that consent info had been updated
        // before it.
        assertEquals("consent info was updated before the first ad load",
                ConsentInformation.ConsentStatus.NOT_REQUIRED, consentStatusAtFirstLoad);
    }

    @Test
    public void engineSetUpStartAsksForItsInterstitialThenOpensMain() {
        // With the agreement unset, launch shows the agreement screen, and agreeing leads to
        // InitEngineActivity.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", false).commit();
        Activity screen = ProgramStart.launch();
        screen.findViewById(R.id.btn_agree).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof InitEngineActivity);

        screen.findViewById(R.id.btn_start).performClick();
        screen = ProgramStart.resume(screen);
        // Exactly one recorded show, the engine screen's interstitial; this path made no app-open
        // show request.
        assertEquals(List.of("I_InitEngine"), shows);
        assertTrue("reached " + screen, screen instanceof MainActivity);
    }

    @Test
    public void resultPageAsksForItsInterstitialThenShowsTheResultWithItsNativeCard() {
        // The extra tells the clean screen there is nothing to clean, so it goes straight to its
        // interstitial and result page.
        Intent clean = new Intent(app, CleanEmptyFolderActivity.class).putExtra("no_need_to_clean_empty_folder", true);
        CleanEmptyFolderActivity screen = (CleanEmptyFolderActivity) ProgramStart.follow(clean);

        assertEquals(List.of("I_TR_EmptyFolder"), shows);
        assertFalse(screen.isFinishing());
        assertNotNull("the result page is shown", screen.adFragment);
        assertNotNull(screen.adFragment.getView());
        // The result fragment's native slot is named by the scene string N_TR_EmptyFolder.
        assertEquals("N_TR_EmptyFolder", screen.adFragment.adPresenter);
        // The result view's first card is the native ad card, which holds its own presenter once
        // it has asked for an ad.
        RemoveAdsCardView adCard = (RemoveAdsCardView) screen.adFragment.resultView.cardViews.get(0);
        assertNotNull("its native ad card asked for an ad", adCard.adPresenter);
    }

    @Test
    public void antivirusScreenAsksForItsBannerAndGoesOn() {
        ProgramStart.launch();
        // launch runs the program's start first; the antivirus screen is then built directly.
        AntivirusEngineReadyActivity screen = Robolectric.buildActivity(AntivirusEngineReadyActivity.class).setup().get();
        ProgramStart.idle();

        ViewGroup container = screen.findViewById(R.id.v_banner_ad_container);
        assertNotNull(screen.bannerAd);
        // The container's first child is the AdView, created with the banner ad unit id.
        assertEquals("banner", ((AdView) container.getChildAt(0)).getAdUnitId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void returningToTheAppOpensTheBackToFrontLandingWhichLeavesOnNoFill() {
        // The stored launch count and the whitelisted MainActivity are the conditions this test
        // sets for the return flow.
        app.getSharedPreferences("main", 0).edit().putInt("launch_times", 2).commit();
        configManager.appOpenWhitelist.add("MainActivity");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ProgramStart.idle();
        // The app goes to the background and comes back, as ProcessLifecycleOwner reports it.
        main.pause().stop();
        // The app-state controller is called by hand after the lifecycle pause and resume, as the
        // process lifecycle would report them.
        AdsAppStateController.getInstance().onPause(main.get());
        main.start().resume();
        AdsAppStateController.getInstance().onResume(main.get());

        // The return flow starts the landing activity, which follow then runs.
        Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BackToFrontLandingActivity.class.getName(), next.getComponent().getClassName());
        BackToFrontLandingActivity landing = (BackToFrontLandingActivity) ProgramStart.follow(next);
        assertTrue("the landing waited for the app-open ad", landing.adRequested);
        // The landing asked for the app-open ad, got none within its wait, and finished without
        // showing one.
        assertTrue("no ad filled within the wait: the landing leaves", landing.isFinishing());
        assertFalse(landing.adShown);
    }

    @Test
    public void proLicenceMeansNoAdIsAskedOf() {
        SubscriptionLicense license = new SubscriptionLicense();
        // An active subscription: it began one day ago (86400000 ms) and ends ten days from now.
        license.licenseSourceType = 4;
        license.status = 1;
        license.purchaseToken = "token";
        license.purchaseStateValid = true;
        license.productId = "subs.vip.1m.01";
        license.beginDate = System.currentTimeMillis() - 86400000L;
        license.endDate = System.currentTimeMillis() + 10 * 86400000L;
        LicenseManager.getInstance(app).saveLicense(license);

        Activity screen = ProgramStart.launch();

        assertTrue("reached " + screen, screen instanceof MainActivity);
        // Every retry counter is zero and the app-open provider is not loading, so no ad was
        // requested anywhere.
        assertEquals(0, appOpenProvider().retryPolicy.retriedTimes);
        assertFalse(appOpenProvider().loading);
        assertEquals(0, ((AdmobInterstitialProvider) manager.adsCoreApi.getInterstitialAd()).retryHelper.retriedTimes);
        assertEquals(0, ((AdmobNativeAdProvider) manager.nativeAd).retryHelper.retriedTimes);
        MeFragment me = openMeTab(screen);
        assertNull(me.nativeAd);
        // The Me tab requests no native ad and hides its ad area.
        assertEquals(View.GONE, me.adAreaView.getVisibility());
    }
}
