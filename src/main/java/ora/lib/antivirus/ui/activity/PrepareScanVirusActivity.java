/*
 * Acts as a gate before a virus scan. onCreate first checks whether threats were cleaned within
 * the remote "ScanVirusInEntryInterval" window; unless "always_optimize_enabled" is set, it
 * forwards to AntivirusMainActivity and finishes. Otherwise it obtains storage access: all-files
 * access on Android 11 and later, and the two storage runtime permissions before that. Once access
 * is confirmed, onStoragePermissionChecked starts the preparing animation and schedules a task 8
 * seconds later. onResume forwards to AntivirusEngineReadyActivity once scanFinished is true, and
 * the banner ad follows the resume, pause and destroy callbacks.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import permissionguide.PermissionChecks;

import presenter.DeveloperPresenter;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.remoteconfig.AppConfig;

import runtime.permission.guide.RuntimePermissionHelper;

import ora.lib.common.ui.view.ScanAnimationView;

import app.base.BaseActivity;

import logging.Logger2;

import app.core2.StoragePermissionUtil;

import app.ui.animation.ScanAnimationRunnable;

public class PrepareScanVirusActivity extends BaseActivity<DeveloperPresenter> {

    public static final Logger2 LOG = new Logger2("PrepareScanVirusActivity");
    /**
     * Shared by the helper request and the settings fallback, so onActivityResult recognises the
     * result of either.
     */
    private static final int REQUEST_ID_MANAGE_EXTERNAL_STORAGE_PERMISSION = 1433;

    /**
     * Only checked below Android 11; newer versions rely on all-files access instead.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    public ScanAnimationView scanAnimationView;
    public AdsManager.BannerAdLifecycle bannerAd;

    /**
     * Main-looper handler for the delayed task. onDestroy clears all its callbacks, so the task
     * never runs after the screen is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean scanFinished = false;
    public RuntimePermissionHelper permissionHelper;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored and access is re-read from the system, because the user may
        // come back from settings without granting it. Below Android 11 this request code leads to
        // nothing.
        if (requestCode == REQUEST_ID_MANAGE_EXTERNAL_STORAGE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    onStoragePermissionChecked(true);
                } else {
                    LOG.warn("Manager external storage permission not granted");
                    finish();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_scan_virus);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBagConfigure = titleBar.getConfigure();
        titleBagConfigure.setTitleRes(R.string.title_antivirus);
        titleBagConfigure.setLeftButton(new e_2(this, 2));
        titleBagConfigure.refresh();

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        scanAnimationView.bgImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.fgImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);

        TextView titleTextView = findViewById(R.id.tv_title);
        titleTextView.setText(com.ironsource.sdk.mediation.R.string.loading);

        // Request storage permission
        permissionHelper = new RuntimePermissionHelper(this, R.string.title_antivirus);
        // Registered before the interval check, which may finish early. onDestroy still runs in
        // that case and unregisters it.
        permissionHelper.registerReceiver();

        // Check interval
        long now = System.currentTimeMillis();
        SharedPreferences antivirusPreferences = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // Both times are epoch milliseconds. Example: with an interval of 3,600,000 and a last
        // clean 600,000 ms ago, 600,000 < 3,600,000, so the scan is skipped. With the default
        // interval of 0, the skip only happens when the stored time lies ahead of the clock.
        long lastCleanTime = antivirusPreferences == null ? 0L : antivirusPreferences.getLong("last_clean_threats_time", 0L);
        long interval = AppConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval");
        if (now - lastCleanTime < interval) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
            // If "always_optimize_enabled" is true, it overrides the interval and the scan
            // preparation continues.
            if (sharedPreferences == null || !sharedPreferences.getBoolean("always_optimize_enabled", false)) {
                startActivity(new Intent(PrepareScanVirusActivity.this, AntivirusMainActivity.class));
                finish();
                // Returning here leaves bannerAd null, which is why onResume, onPause and
                // onDestroy test it first.
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (android.os.Environment.isExternalStorageManager()) {
                onStoragePermissionChecked(true);
            } else {
                try {
                    PermissionChecks.requestAllFilesAccess(this,
                            REQUEST_ID_MANAGE_EXTERNAL_STORAGE_PERMISSION, true);

                    AdsManager.getInstance().enableBackToFrontAppOpen();
                } catch (Exception e) {
                    LOG.error(null, e);
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                            REQUEST_ID_MANAGE_EXTERNAL_STORAGE_PERMISSION);

                    CommonGuideDialogActivity.showWithCode(3, PrepareScanVirusActivity.this);

                    AdsManager.getInstance().enableBackToFrontAppOpen();
                }
            }
        } else {
            if (permissionHelper.hasAllPermissions(STORAGE_PERMISSIONS)) {
                onStoragePermissionChecked(true);
            } else {
                permissionHelper.startRequestActivity(
                        STORAGE_PERMISSIONS,
                        new androidx.core.view.inputmethod.a_2(PrepareScanVirusActivity.this, 17),
                        false);
            }
        }

        // 加载 Banner 广告
        AdsManager adsManager = AdsManager.getInstance();
        bannerAd = adsManager.createBannerAdPresenter(this,
                findViewById(R.id.v_banner_ad_container),
                "B_AntivirusPrepare"
        );
    }

    public final void onStoragePermissionChecked(boolean hasStoragePermission) {
        // Guards calls that arrive after finish(), so no animation or delayed task is started on a
        // closing screen.
        if (isFinishing()) {
            return;
        }

        // Denied access ends the screen instead of continuing the preparation.
        if (!hasStoragePermission) {
            finish();
            return;
        }

        // The animation runnable is queued on the view's UI thread. The delayed task fires 8000 ms
        // later on the main-looper handler.
        scanAnimationView.post(new ScanAnimationRunnable(scanAnimationView));
        handler.postDelayed(new com.vungle.ads.c(this, 5), 8000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }

        // Checked in onResume so that a scan finishing while the screen was in the background
        // moves on when the user returns. isFinishing prevents a second launch.
        if (scanFinished && !isFinishing()) {
            startActivity(new Intent(PrepareScanVirusActivity.this, AntivirusEngineReadyActivity.class));
            finish();
        }
    }

    @Override
    public final void onPause() {
        // The ad is paused before super.onPause, mirroring the resume call after super.onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // permissionHelper is assigned before any early return in onCreate, so it is non-null
        // here. Nulling it afterwards drops the reference.
        permissionHelper.unregisterReceiver();
        permissionHelper = null;
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        super.onDestroy();
    }

}
