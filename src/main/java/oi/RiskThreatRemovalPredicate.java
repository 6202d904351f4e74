/*
 * Wraps ThreatMatcher so a removeIf call over risk rows can drop the rows of one threat.
 */
package oi;

import java.util.function.Predicate;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

/**
 * Matches the risk row of the given threat, for removing it from its group.
 */
public final class RiskThreatRemovalPredicate implements Predicate<RiskThreatData> {
    public final ThreatData threatData;

    public RiskThreatRemovalPredicate(ThreatData threatData) {
        this.threatData = threatData;
    }

    @Override
    public boolean test(RiskThreatData riskThreatData) {
        // Every risk row that matches is removed, not only the first.
        return ThreatMatcher.sameThreat(riskThreatData, threatData);
    }
}
