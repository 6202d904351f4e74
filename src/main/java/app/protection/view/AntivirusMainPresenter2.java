/*
 * Declares the presenter calls for the antivirus main screen: starting a scan by an integer type,
 * removing a risk threat, switching the scanning state, and showing ignored, removed or detailed
 * threats and risks, or that none were found.
 */
package app.protection.view;

import presenter.DeveloperPresenter;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

public interface AntivirusMainPresenter2 extends DeveloperPresenter {
    void startScan(int scanType);

    void removeRiskThreat(RiskThreatData riskThreatData);

    void setScanning(boolean scanning);

    void showIgnoredThreat(ThreatData threatData);

    void showNoThreats();

    void showRiskDetail(RiskThreatData riskThreatData);

    void showRiskRemoved(RiskThreatData riskThreatData);

    void showRiskThreat(RiskThreatData riskThreatData);

    void showThreatDetail(ThreatData threatData);

    void showThreatRemoved(ThreatData threatData);
}
