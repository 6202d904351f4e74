/*
 * Landing screen shown when the app comes back to the foreground. onCreate starts ad loading. The
 * progress bar is visible while resumed. On resume, a countdown timer may start that shows an
 * app-open ad or an interstitial. The ad path needs remote config to allow it, a launch count
 * above zero, a non-pro user and adShown false. On the first resume that passes these checks, a
 * timer starts and onResume returns. Every resume that neither starts a timer nor meets a prior
 * request posts a runnable to run after two seconds.
 */
package ora.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import clean.master.antivirus.battery.ora.R;

import app.main.AppOpenAdCountDownTimer;

import app.main.AppOpenInterstitialCountDownTimer;

import java.util.HashMap;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

import com.velvotra.core.AdsManager;

import ads.config.AdConfigHelper;

import app.remoteconfig.AppConfig;

import app.core2.ProStatusUtils;

import analytics.Analytics;

import analytics.userid.ActionRunnable2;

import logging.Logger2;

public class BackToFrontLandingActivity extends BaseActivity<DeveloperPresenter> {
    public static final Logger2 LOG = new Logger2("BackToFrontLandingActivity");
    /**
     * Volatile flags. adRequested keeps later resumes from starting a second timer; adShown, when
     * true, skips the ad path entirely.
     */
    public volatile boolean adRequested = false;
    public volatile boolean adShown = false;
    public CountDownTimer adTimer;
    /**
     * Main-looper handler, so the delayed runnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressBar loadingBar;

    public final void finishLanding() {
        LOG.info("==> afterShowAppOpenAd");
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Empty on purpose of the code path: back does nothing while the landing screen waits.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AdsManager.getInstance().startLoading(this);
        setContentView(R.layout.activity_landing);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.adShown = false;
    }

    @Override
    public final void onPause() {
        LOG.info("==> onPause");
        // The bar is hidden while paused, for example behind a full-screen ad, and shown again in
        // onResume.
        this.loadingBar.setVisibility(8);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.info("==> onResume");
        this.loadingBar.setVisibility(0);
        if (!this.adShown) {
            Logger2 logger = AdConfigHelper.logger;
            if (AppConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
                // Missing preferences or a launch count of 0 skip the ad, as does the pro edition.
                if (sharedPreferences != null && sharedPreferences.getInt("launch_times", 0) > 0 && !ProStatusUtils.isProEdition(this)) {
                    // A repeat resume after a request returns here without posting the delayed
                    // runnable.
                    if (this.adRequested) {
                        return;
                    }
                    this.adRequested = true;
                    // InterstitialForAppOpen, default false, selects the interstitial timer;
                    // otherwise the app-open timer is used. Both use the same configured duration
                    // and log show_aod_back_to_front with their content type.
                    if (AppConfig.getInstance().getBoolean("ads", "InterstitialForAppOpen", false)) {
                        Analytics instance = Analytics.getInstance();
                        HashMap hashMap = new HashMap();
                        hashMap.put("content_type", "Interstitial");
                        instance.sendEvent("show_aod_back_to_front", hashMap);
                        this.adTimer = new AppOpenInterstitialCountDownTimer(this, AdConfigHelper.getAppOpenAdDuration());
                        this.adTimer.start();
                        return;
                    }
                    Analytics instance2 = Analytics.getInstance();
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("content_type", "AppOpen");
                    instance2.sendEvent("show_aod_back_to_front", hashMap2);
                    this.adTimer = new AppOpenAdCountDownTimer(this, AdConfigHelper.getAppOpenAdDuration());
                    this.adTimer.start();
                    return;
                }
            }
        }
        // Reached when the ad path is skipped: an ad already shown, ads disabled, first launch, no
        // preferences or pro user. ActionRunnable2 with action 10 runs 2000 ms later.
        this.handler.postDelayed(new ActionRunnable2(this, 10), 2000L);
    }
}
