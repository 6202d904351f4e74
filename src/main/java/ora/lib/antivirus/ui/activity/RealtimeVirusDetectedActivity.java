/*
 * Shows one threat found by realtime scanning, taken from the "realtime_scan_result" parcelable
 * extra. onCreate and onNewIntent both go through showThreat, so a new intent refills the same
 * views with the new result. A null intent or a missing result finishes the screen. Window
 * transitions are disabled on both open and close.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import presenter.DeveloperPresenter;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import app.core.AppInfoUtil;

import antivirus.ui.callback.DisableRealtimeClickListener;
import antivirus.ui.callback.FinishOnClickListener;

import ora.lib.common.avengine.model.ScanResult;

import app.base.BaseActivity;

import logging.Logger2;

import app.scan.ThreatSummaryUtils;

public class RealtimeVirusDetectedActivity extends BaseActivity<DeveloperPresenter> {

    public static final Logger2 LOG = new Logger2("RealtimeVirusDetectedActivity");

    public ScanResult scanResult;
    public ImageView moreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and again after super.finish, so the screen appears and
        // disappears without animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_scan_virus_detected);
        showThreat(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showThreat(intent);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Looks up the views on every run because onNewIntent can call it again on a live screen.
     * setOnClickListener replaces earlier listeners rather than adding more.
     */
    public final void showThreat(Intent intent) {
        if (intent == null) {
            LOG.warn("intent is null");
            finish();
            return;
        }

        // Replaces the previous result, so a later intent discards the earlier threat.
        scanResult = intent.getParcelableExtra("realtime_scan_result");
        if (scanResult == null) {
            LOG.warn("scan result is null");
            finish();
            return;
        }

        moreButton = findViewById(R.id.iv_more);
        ImageView closeImageView = findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
        TextView titleTextView = findViewById(R.id.tv_state);
        ImageView iconImageView = findViewById(R.id.iv_icon);
        TextView appNameTextView = findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
        TextView actionTextView = findViewById(R.id.tv_action);
        TextView summaryTextView = findViewById(R.id.tv_scan_summary);
        Button uninstallButton = findViewById(R.id.btn_uninstall);
        TextView packageNameTextView = findViewById(R.id.tv_package_name);

        closeImageView.setOnClickListener(new FinishOnClickListener(this));

        moreButton.setOnClickListener(new DisableRealtimeClickListener(this));

        PackageManager packageManager = getPackageManager();
        Drawable icon;
        // If the package cannot be found, for example because it was already uninstalled, the
        // lookup throws. The icon then becomes null, which clears the image view.
        try {
            icon = packageManager.getPackageInfo(scanResult.packageName, 0).applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            AppInfoUtil.LOG.error(null, e);
            icon = null;
        }
        iconImageView.setImageDrawable(icon);

        String threatName = scanResult.virusName;
        // Falls back to a generic title when the result carries no threat name, whether it is null
        // or empty.
        if (TextUtils.isEmpty(threatName)) {
            titleTextView.setText(R.string.text_virus_detected);
        } else {
            titleTextView.setText(threatName);
        }

        packageNameTextView.setText(scanResult.packageName);
        String label = AppInfoUtil.getAppName(this, scanResult.packageName);
        // The app label falls back to the package name, so the name line is not blank whenever
        // packageName is set.
        if (TextUtils.isEmpty(label)) {
            label = scanResult.packageName;
        }
        appNameTextView.setText(label);

        // A localized summary keyed by the threat name is tried first. The result's own
        // description is used only when that lookup is empty, and it may itself be empty.
        String summary = ThreatSummaryUtils.getThreatSummary(this, scanResult.virusName);
        if (TextUtils.isEmpty(summary)) {
            summary = scanResult.description;
        }

        summaryTextView.setText(summary);

        actionTextView.setText(R.string.text_add_to_ignore_list);
        actionTextView.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 13));

        uninstallButton.setText(R.string.uninstall);
        uninstallButton.setOnClickListener(new j_2(this, 7));
    }

}
