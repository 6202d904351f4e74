/*
 * Presenter for the main antivirus screen. Each action on a threat or risk row returns early when
 * no view is attached, does its side effect (deleting a file, writing a preference, replacing the
 * clipboard, recording a count), and then removes the row from the view. startMonitor builds a
 * VirusScanner wired to the inner ScanCallback and runs AntivirusStartupTask on a new thread;
 * onDestroy unhooks and cancels that scanner. onRiskSelected stores the chosen risk so that
 * checkUninstallThreat can later drop its row once the package is gone.
 */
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

import clipboard.monitor.ClipboardMonitor;

import java.io.File;

import ora.lib.common.avengine.model.ScanResult;

import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import pi.AntivirusMainPresenter2;
import pi.AntivirusMainView;

import scantask.AntivirusStartupTask;

import logging.Logger2;

public class AntivirusMainPresenter extends BasePresenter<AntivirusMainView> implements AntivirusMainPresenter2 {
    public static final Logger2 logger = Logger2.forClass(AntivirusMainPresenter.class);

    /**
     * Set by startMonitor and reset to null by onDestroy, which uses null to tell whether there is
     * anything to cancel.
     */
    public VirusScanner monitorTask;
    /**
     * The last risk passed to onRiskSelected; it is read by checkUninstallThreat and never cleared
     * here.
     */
    public ThreatData uninstallThreat;

    @Override
    public final void onThreatIgnored(ThreatData threatData) {
        if (view == null) return;

        // The runnable is started on its own thread and the row is removed straight away, without
        // waiting for it to finish.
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

        // Each call replaces monitorTask with a new scanner. isResume goes both to the callback's
        // ScoreCalculator and to the startup task.
        monitorTask = new VirusScanner(context);
        monitorTask.scanCallback = new ScanCallback(isResume);
        new Thread(new AntivirusStartupTask(this, isResume)).start();
    }

    @Override
    public final void onDestroy() {
        if (monitorTask != null) {
            // The callback is cleared before the cancel flags are set, so results that arrive late
            // reach no view after destroy.
            monitorTask.scanCallback = null;
            monitorTask.canceled = true;
            monitorTask.scanEngine.store.getThirdPartyScanner().cancel();
            monitorTask = null;
        }
    }

    @Override
    public final void deleteThreatFile(ThreatData threatData) {
        if (view == null) {
            return;
        }
        // The threat's title is used as the file path. The row goes only when delete returns true;
        // on failure it stays and nothing is shown.
        File file = new File(threatData.title);
        if (file.delete()) {
            view.removeThreat(threatData);
        }
    }

    @Override
    public final void onRiskIgnored(RiskThreatData riskThreatData) {
        if (view == null) return;
        view.removeThreat(riskThreatData);
    }

    @Override
    public final void checkUninstallThreat() {
        if (view == null) return;

        if (uninstallThreat != null && !TextUtils.isEmpty(uninstallThreat.title)) {
            logger.debug("==> currentUninstallThreatData is not null");

            // The threat's title is its package name; the threat row goes once that package is no
            // longer installed.
            if (!AppInfoUtil.isAppInstalled(view.getContext(), uninstallThreat.title)) {
                view.removeThreat(uninstallThreat);
            }
        }
    }

    @Override
    public final void reportRiskIssueCount(int issueCount) {
        if (view == null) return;
        Context context = view.getContext();

        AntivirusIgnoreManager ignoreManager = AntivirusIgnoreManager.getInstance(context);
        // Stores issueCount under the key "RiskIssueCount" through the ignore manager's report
        // logger, using the manager's own context.
        ignoreManager.reportLogger.setInt(ignoreManager.context, issueCount, "RiskIssueCount");
    }

    @Override
    public final void enableRealtimeMonitor(RiskThreatData riskThreatData) {
        if (view == null) return;

        Context context = view.getContext();

        // The flag lives in the private "antivirus" preferences, and apply writes it
        // asynchronously. The row is removed whether or not the write happened.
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

        ClipboardMonitor clipboardHelper = ClipboardMonitor.getInstance(context);
        // A clip with null text replaces the primary clip, so the previous clip content can no
        // longer be read. The label only carries the current time.
        ClipData clipData = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        clipboardHelper.clipboardManager.setPrimaryClip(clipData);

        view.removeThreat(riskThreatData);
    }

    @Override
    public final void onRiskSelected(RiskThreatData riskThreatData) {
        if (view == null) {
            return;
        }
        // Stored before the view is asked to uninstall, so that checkUninstallThreat can see on
        // return whether the package is gone.
        uninstallThreat = riskThreatData;
        view.uninstallRiskApp(riskThreatData);
    }

    @Override
    public final void handleSolve(RiskThreatData riskThreatData) {
        if (view == null) {
            return;
        }
        // The risk to solve is USB debugging: the user turns it off in the developer settings.
        view.openDevelopmentSettings();
    }

    public final class ScanCallback implements VirusScanner.ScanListener {

        public final ScoreCalculator scoreCalculator;
        public final AntivirusMainPresenter presenter = AntivirusMainPresenter.this;

        /**
         * startMonitor passes its isResume flag here.
         */
        public ScanCallback(boolean isRealtimeEnabled) {
            scoreCalculator = new ScoreCalculator(isRealtimeEnabled);
        }

        /**
         * One app verdict of the virus step (main thread): a verdict above 6 is a threat and goes
         * into the scanner's list of its kind; the step's count, the overall progress and the app
         * being scanned are shown.
         */
        public final void onResultFound(VirusScanner scanner, ScanResult result, int progress) {
            if (view == null) {
                return;
            }
            String name = null;
            if (result != null) {
                String packageName = result.packageName;
                String appLabel = AppInfoUtil.getAppName(scanner.context, packageName);
                // For example, label "Notes" and package "com.example.notes" give "Notes:
                // com.example.notes"; an empty label shows just the package.
                name = TextUtils.isEmpty(appLabel) ? packageName : appLabel.concat(": ").concat(packageName);
                // Only resultType 2 counts, and the score must be strictly above 6: a score of 7
                // is kept, a score of 6 is not.
                if (result.resultType == 2 && result.score > 6) {
                    logger.debug("find threat, score: " + result.score + ", " + result.virusName);
                    AppVirusRiskThreatData data = new AppVirusRiskThreatData(packageName, result.virusName, result.description);
                    String virusName = result.virusName == null ? "" : result.virusName;
                    // PUA is checked first. "PUA.Adware" goes to adware, "PUA.Tool" to riskware,
                    // and "Trojan.Malware" to malware. Anything else, including a null name (read
                    // as ""), goes to virus.
                    if (virusName.contains("PUA")) {
                        (virusName.contains("Adware") ? scanner.adwareResults : scanner.riskwareResults).add(data);
                    } else if (virusName.contains("Malware")) {
                        scanner.malwareResults.add(data);
                    } else {
                        scanner.virusResults.add(data);
                    }
                    // Passes the scanner's scanResults count, not the size of the list that was
                    // just added to.
                    view.updateScanIconsByThreat(scanner.scanResults.getCount());
                }
            }
            view.updateVirusScanProgressNum(scanner.scanResults.getCount());
            // This step's progress is capped at 100 (a report of 120 counts as 100) before the
            // ScoreCalculator maps it to overall progress.
            view.updateScanProgress(scoreCalculator.getScore(2, Math.min(progress, 100)));
            // A null result leaves name null, so the counts and progress still update but the
            // details line is left unchanged.
            if (!TextUtils.isEmpty(name)) {
                view.showScanDetails(name);
            }
        }
    }
}
