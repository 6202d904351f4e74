/*
 * Marks a threat as a passed check; it adds nothing to ThreatData.
 */
package ora.lib.antivirus.model;

import androidx.annotation.DrawableRes;

/**
 * A check that came out safe (no viruses, clipboard clean, realtime scan on); shown in the safe
 * group of the result list.
 */
public class SafetyThreatData extends ThreatData {

    public SafetyThreatData(String title, String description, @DrawableRes int iconRes, int type) {
        super(title, description, iconRes, type);
    }
}
