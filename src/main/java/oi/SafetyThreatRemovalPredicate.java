/*
 * Wraps ThreatMatcher so a removeIf call over safety rows can drop the rows of one threat.
 */
package oi;

import java.util.function.Predicate;

import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatData;

/**
 * Matches the safety row of the given threat, for removing it from its group.
 */
public final class SafetyThreatRemovalPredicate implements Predicate<SafetyThreatData> {
    public final ThreatData threatData;

    public SafetyThreatRemovalPredicate(ThreatData threatData) {
        this.threatData = threatData;
    }

    @Override
    public boolean test(SafetyThreatData safetyThreatData) {
        // Every safety row that matches is removed, not only the first.
        return ThreatMatcher.sameThreat(safetyThreatData, threatData);
    }
}
