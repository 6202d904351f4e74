/*
 * Holds the equality rule both removal predicates share.
 */
package oi;

import android.text.TextUtils;

import ora.lib.antivirus.model.ThreatData;

/**
 * A row is the threat when it is the same object, or the same kind of threat (type) about the
 * same app or file (title: package name or path).
 */
final class ThreatMatcher {
    private ThreatMatcher() {
    }

    static boolean sameThreat(ThreatData row, ThreatData threat) {
        if (row == threat) {
            return true;
        }
        // Reached only when the two differ; a single null never matches, while two nulls were
        // already caught as the same object.
        if (row == null || threat == null) {
            return false;
        }
        return row.type == threat.type && TextUtils.equals(row.title, threat.title);
    }
}
