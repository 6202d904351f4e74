/*
 * Each scan step has its own start, progress-number and finish callback, while updateScanProgress
 * carries overall progress; showScanResult hands over the full result, and removeThreat and
 * uninstallRiskApp change one entry.
 */
package pi;

import android.content.Context;

import mvpview.BaseView;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.model.ThreatScanResult;

/**
 * The antivirus scan screen as its presenter drives it: the four scan steps (apps, virus,
 * malware, files) with their progress, the result list and the actions on one threat.
 */
public interface AntivirusMainView extends BaseView {
    Context getContext();

    void startProgressAnimation();

    void updateScanProgress(int progress);

    void startAppScan();

    void updateAppScanProgressNum(int progress);

    void finishAppScan(int progress);

    void startVirusScan();

    void updateVirusScanProgressNum(int progress);

    void finishVirusScan(int progress);

    void startMalwareScan();

    void updateMalwareScanProgressNum(int progress);

    void finishMalwareScan(int progress);

    void startFileScan();

    void showScanDetails(String details);

    void updateFileScanProgressNum(int progress);

    void finishFileScan(int progress);

    /**
     * Takes a count of threats rather than a progress value.
     */
    void updateScanIconsByThreat(int threatCount);

    void showScanResult(ThreatScanResult result);

    void removeThreat(ThreatData threatData);

    void uninstallRiskApp(RiskThreatData threat);

    void openDevelopmentSettings();
}
