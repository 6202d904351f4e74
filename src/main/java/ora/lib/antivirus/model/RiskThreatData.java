/*
 * Marks a threat as one that needs action; it adds nothing to ThreatData beyond its type.
 */
package ora.lib.antivirus.model;

import androidx.annotation.DrawableRes;

/**
 * A finding that needs the user's action (realtime protection off, clipboard content, USB
 * debugging, a risky app or file). The type tells the list which action button it gets.
 */
public class RiskThreatData extends ThreatData {

    public RiskThreatData(String title, String description, @DrawableRes int iconRes, int type) {
        super(title, description, iconRes, type);
    }
}
