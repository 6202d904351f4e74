/*
 * Commands the scan screen sends to its presenter: startMonitor begins a scan, deep or not, and
 * the rest act on entries of the result, split into ThreatData actions and RiskThreatData actions.
 */
package pi;

import presenter.DeveloperPresenter;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

/**
 * What the antivirus scan screen asks of its presenter: start the scan, and the actions on the
 * threats of the result list.
 */
public interface AntivirusMainPresenter2 extends DeveloperPresenter {
    void startMonitor(boolean isDeepScan);

    void onThreatIgnored(ThreatData threatData);

    void onThreatRemoved(ThreatData threatData);

    void deleteThreatFile(ThreatData threatData);

    void onRiskIgnored(RiskThreatData riskThreatData);

    void checkUninstallThreat();

    /**
     * Takes a plain count rather than a threat.
     */
    void reportRiskIssueCount(int issueCount);

    void enableRealtimeMonitor(RiskThreatData riskThreatData);

    void clearRiskData(RiskThreatData riskThreatData);

    void onRiskSelected(RiskThreatData riskThreatData);

    void handleSolve(RiskThreatData riskThreatData);
}
