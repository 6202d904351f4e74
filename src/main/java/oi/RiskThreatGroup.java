/*
 * The list section holding actionable risk rows.
 */
package oi;

import java.util.ArrayList;
import java.util.List;

import ora.lib.antivirus.model.RiskThreatData;

/**
 * The "risk" group of the threat list: threats the user can act on.
 */
public final class RiskThreatGroup extends ListItem {
    public List<RiskThreatData> threats = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so the group is hidden.
        return threats == null ? 0 : threats.size();
    }
}
