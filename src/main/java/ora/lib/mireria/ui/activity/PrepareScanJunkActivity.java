/*
 * Entry screen before junk scanning that decides whether a scan is needed. onCreate skips scanning
 * when both the last junk clean and the last cache clean fall within the remotely configured
 * ScanJunkInEntryInterval and always-optimize is off; it then opens CleanJunkActivity's
 * no-cleaning result and finishes. Otherwise it requests storage permission, and a grant makes the
 * presenter refresh. A JunkScanner reaching setItem leads to an interstitial now, or to a queued
 * task in fragmentShowRequest while paused. onResume replays that queue and, when pendingStartScan
 * is set, passes the scanner to ScanJunkActivity through DataCenter and finishes.
 */
package ora.lib.mireria.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.prebuilt.JunkScanner;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import app.remoteconfig.AppConfig;

import app.core.DataCenter;

import app.ads.helper.RecyclerViewHelper;

import logging.Logger2;

import pendingtasks.FragmentShowRequest;

import app.shell.ClickAction;

import deferred.DeferredTask;

import mireria.PrepareScanAdCallback;

import junkconfig.MireRiaConfig;

import app.base.BaseMainActivity;

import com.velvotra.core.AdsManager;

import app.ui2.SelectionView;
import app.ui2.ConfigView;

import ora.lib.mireria.ui.presenter.PrepareScanJunkPresenter;

@PresenterBinding(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends BaseMainActivity<SelectionView> implements
        ConfigView,
        ScanProgressListener
{
    public static final Logger2 LOG = new Logger2("PrepareScanJunkActivity");

    /**
     * Main-looper handler whose callbacks are all removed in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdsManager.BannerAdLifecycle bannerAdView;

    public final FragmentShowRequest fragmentShowRequest = new FragmentShowRequest();

    /**
     * When true, onResume hands the scanner to ScanJunkActivity and finishes this screen.
     */
    public boolean pendingStartScan = false;

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_scan_junk);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_junk_clean);
        // -1 as an ARGB int is opaque white, shown behind black title text and buttons.
        titleBar.mBackgroundColor = -1;
        titleBar.mTitleTextColor = Color.BLACK;
        titleBar.mButtonColor = Color.BLACK;
        configure.setLeftButton(new ClickAction(this, 15));
        configure.refresh();

        long currentTime = System.currentTimeMillis();

        boolean isScannedRecently = false;

        // Falls back to 300000 ms, five minutes, when the remote config has no value.
        long scanJunkInEntryInterval = AppConfig.getInstance().getLong(300000L, "ScanJunkInEntryInterval");

        long lastCleanJunkTime;

        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
        // A missing store or key gives 0, so the difference far exceeds the interval and scanning
        // goes ahead; a clean two minutes ago gives 120000 < 300000 and counts as recent.
        lastCleanJunkTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_clean_junk_time", 0);
        if (currentTime - lastCleanJunkTime < scanJunkInEntryInterval)
        {
            isScannedRecently = true;
        }

        // Both timestamps must be recent: junk cleaned a minute ago but cache cleaned ten minutes
        // ago (600000 ≥ 300000) still leads to a scan.
        if (isScannedRecently)
        {
            long lastCleanCacheTime;

            sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
            lastCleanCacheTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_clean_cache_time", 0);
            isScannedRecently = currentTime - lastCleanCacheTime < scanJunkInEntryInterval;
        }

        if (isScannedRecently)
        {
            // Junk and cache were both cleaned recently: skip scanning and show the cleaned result directly
            boolean isAlwaysOptimizationEnabled = false;

            SharedPreferences mainSharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            if (mainSharedPreferences != null)
            {
                isAlwaysOptimizationEnabled = mainSharedPreferences.getBoolean("always_optimize_enabled", false);
            }

            // With always-optimize on, the screen scans even right after a clean.
            if (!isAlwaysOptimizationEnabled)
            {
                CleanJunkActivity.startWithoutCleaning(this);
                // Returning right after finish skips the permission request and the banner.
                finish();
                return;
            }
        }

        requestStoragePermission();

        bannerAdView = AdsManager.getInstance()
                .createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_JunkScanning");
    }

    @Override
    public final void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);

        if (bannerAdView != null)
        {
            bannerAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        if (bannerAdView != null)
        {
            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (bannerAdView != null)
        {
            bannerAdView.resume();
        }

        // Shows queued while the activity was paused run now.
        fragmentShowRequest.runPending();

        // The isFinishing check keeps a finishing activity from launching the scan screen.
        if (pendingStartScan && !isFinishing())
        {
            JunkScanner junkScanner = presenterDelegate.getPresenter().getItem();
            Logger2 scanJunkLog = ScanJunkActivity.LOG;
            Intent intent = new Intent(this, ScanJunkActivity.class);
            // The scanner is passed through DataCenter under this key rather than as an intent
            // extra.
            DataCenter.getInstance().put(junkScanner, "mireria://junkfinder");
            safedkStartActivity(this, intent);
            finish();
        }
    }

    @Override
    @Nullable
    public final String getInterstitialPlacement()
    {
        return null;
    }

    @Override
    public final int getTitleResId()
    {
        return R.string.title_junk_clean;
    }

    @Override
    public final void onPendingResume()
    {
    }

    @Override
    public final void onPermissionGranted()
    {
        presenterDelegate.getPresenter().refresh();
    }

    @Override
    public final void onPermissionDenied()
    {
    }

    @Override
    public final void setItem(JunkScanner resultScanner)
    {
        // While paused, the work is wrapped in a DeferredTask and appended to the queue that
        // runPending drains in onResume; when not paused, the interstitial is shown now with a
        // callback that holds the scanner.
        if (isPaused)
        {
            FragmentShowRequest fragmentShowRequest = this.fragmentShowRequest;
            DeferredTask runnable = new DeferredTask(8, this, resultScanner);
            FragmentShowRequest.Entry showRequest = new FragmentShowRequest.Entry();
            showRequest.action = runnable;
            showRequest.extra = null;
            fragmentShowRequest.entries.add(showRequest);
        }
        else
        {
            getIntent();
            Logger2 configLog = MireRiaConfig.LOG;
            RecyclerViewHelper.showInterstitialAd(this, "I_PreScanJunk", new PrepareScanAdCallback(this, resultScanner));
        }
    }

    /**
     * Writes a fixed log line and starts the activity; a null intent is ignored.
     */
    public static void safedkStartActivity(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivity(intent);
    }
}
