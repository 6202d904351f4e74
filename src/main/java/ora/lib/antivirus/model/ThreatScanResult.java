/*
 * Collects a scan's findings by kind. Each list starts empty, so a result with nothing found is
 * counted without null checks.
 */
package ora.lib.antivirus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one antivirus scan as the scan screen lists it: the risky apps by kind, and the
 * checks that came out safe.
 */
public final class ThreatScanResult {
    public List<RiskThreatData> maliciousApps = new ArrayList<>();
    public List<RiskThreatData> adwareApps = new ArrayList<>();
    public List<RiskThreatData> pupApps = new ArrayList<>();
    public List<RiskThreatData> malwareApps = new ArrayList<>();
    public List<SafetyThreatData> safetyThreats = new ArrayList<>();

    /**
     * Risky apps of all kinds; the safe checks are not threats.
     */
    public int getThreatCount() {
        // For example, 1 malicious, 2 adware, 0 PUP and 1 malware app give 4, however many safety
        // checks passed.
        return maliciousApps.size() + adwareApps.size() + pupApps.size() + malwareApps.size();
    }
}
