/*
 * Declares what the antivirus main screen must display: counters for ignored, junk, risk, safe,
 * threat and total items, plus percent, progress, score and size values. It also takes the scan
 * start and finish signals, cleanup, single risks and threats with their descriptions, the path
 * being scanned, grouped scan results, the clipboard risk state and an empty state.
 */
package app.protection.view;

import android.content.Context;

import results.ScanResultGroups;

import mvpview.BaseView;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

public interface AntivirusMainView extends BaseView {
    Context getContext();

    void onCleanup();

    void onScanCompleted();

    void setIgnoredCount(int count);

    void setJunkCount(int count);

    void setPercent(int percent);

    void setProgress(int progress);

    void setRiskCount(int count);

    void setSafeCount(int count);

    void setScore(int score);

    void setSize(int size);

    void setThreatCount(int count);

    void setTotalCount(int count);

    void showEmptyState();

    void showNoRisks();

    void showRisk(RiskThreatData riskThreatData);

    void showScanDone();

    void showScanStart();

    void showScanSummary(ScanResultGroups newsNotificationData);

    void hideClipboardScanning();

    void showClipboardRisk();

    void showRiskDescription(String description);

    void showScanningPath(String path);

    void showThreat(ThreatData threatData);
}
