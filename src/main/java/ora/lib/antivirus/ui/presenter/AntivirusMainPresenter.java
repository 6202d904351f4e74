package ora.lib.antivirus.ui.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.media3.common.w_2;

import app.antivirus.AntivirusIgnoreManager;
import app.antivirus.ScoreCalculator;
import app.antivirus.VirusScanner;

import app.core.AppInfoUtil;

import mvp.BasePresenter;

import mk.ClipboardHelper;

import java.io.File;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import pi.AntivirusMainPresenter2;
import pi.AntivirusMainView;

import ri.MonitorRunnable;

import logging.Logger2;

/**
 * Presenter for the main antivirus screen: threats, risks and the background monitor.
 */
public class AntivirusMainPresenter extends BasePresenter<AntivirusMainView> implements AntivirusMainPresenter2 {
    public static final Logger2 logger = Logger2.forClass(AntivirusMainPresenter.class);

    public VirusScanner monitorTask;
    public ThreatData uninstallThreat;

    @Override
    public final void onThreatIgnored(ThreatData threatData) {
        if (view == null) return;

        // The work runs on a plain thread while the view removes the row at once, so the UI does
        // not wait for it.
        new Thread(new w_2(25, view, threatData)).start();

        view.removeThreat(threatData);
    }

    @Override
    public final void onThreatRemoved(ThreatData threatData) {
        if (view == null) return;
        view.removeThreat(threatData);

    }

    @Override
    public final void startMonitor(boolean isResume) {
        if (view == null) return;
        Context context = view.getContext();

        monitorTask = new VirusScanner(context);
        // isResume is passed to ScoreCalculator as its realtime flag.
        monitorTask.listener = new ScanCallback(isResume);
        new Thread(new MonitorRunnable(this, isResume)).start();
    }

    @Override
    public final void onDestroy() {
        if (monitorTask != null) {
            monitorTask.listener = null;
            // Stopping needs three steps: drop the listener, set the flag, and stop the underlying
            // scanner.
            monitorTask.cancelled = true;
            monitorTask.scanEngine.core.scanner.stop();
            monitorTask = null;
        }
    }

    @Override
    public final void deleteThreatFile(ThreatData threatData) {
        if (view == null) {
            return;
        }
        File file = new File(threatData.path);
        // The row is removed only when the delete succeeds; a failed delete leaves it visible.
        if (file.delete()) {
            view.removeThreat(threatData);
        }
    }

    @Override
    public final void onRiskIgnored(RiskThreatData riskThreatData) {
        if (view == null) return;
        view.refreshRiskList();
    }

    @Override
    public final void checkUninstallThreat() {
        if (view == null) return;

        if (uninstallThreat != null && !TextUtils.isEmpty(uninstallThreat.path)) {
            logger.debug("==> currentUninstallThreatData is not null");

            // path is passed as a package name here; the threat row goes once that package is no
            // longer installed.
            if (!AppInfoUtil.isAppInstalled(view.getContext(), uninstallThreat.path)) {
                view.removeThreat(uninstallThreat);
            }
        }
    }

    @Override
    public final void reportRiskIssueCount(int issueCount) {
        if (view == null) return;
        Context context = view.getContext();

        AntivirusIgnoreManager ignoreManager = AntivirusIgnoreManager.getInstance(context);
        ignoreManager.preferences.setInt(ignoreManager.context, issueCount, "RiskIssueCount");
    }

    @Override
    public final void enableRealtimeMonitor(RiskThreatData riskThreatData) {
        if (view == null) return;

        Context context = view.getContext();

        // The flag is written asynchronously with apply, so a read right after may still see the
        // old value on disk.
        SharedPreferences prefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean("is_realtime_monitor_enabled", true);
                editor.apply();
            }
        }

        view.removeThreat(riskThreatData);
    }

    @Override
    public final void clearRiskData(RiskThreatData riskThreatData) {
        if (view == null) return;

        Context context = view.getContext();

        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(context);
        // Replaces the clipboard with an empty plain-text clip labelled with the current time.
        ClipData clipData = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        clipboardHelper.clipboardManager.setPrimaryClip(clipData);

        view.removeThreat(riskThreatData);
    }

    @Override
    public final void onRiskSelected(RiskThreatData riskThreatData) {
        if (view == null) {
            return;
        }
        // Remembered so checkUninstallThreat can see on return whether the user uninstalled it.
        uninstallThreat = riskThreatData;
        view.showRiskDetail(riskThreatData);
    }

    public final class ScanCallback implements VirusScanner.ScanListener {

        public final ScoreCalculator scoreCalculator;

        public ScanCallback(boolean isRealtimeEnabled) {
            scoreCalculator = new ScoreCalculator(isRealtimeEnabled);
        }
    }
}
