/*
 * The list section holding checks that came out safe.
 */
package oi;

import java.util.ArrayList;
import java.util.List;

import ora.lib.antivirus.model.SafetyThreatData;

/**
 * The "safe" group of the threat list: checks that passed, shown for information.
 */
public final class SafetyThreatGroup extends ListItem {
    public List<SafetyThreatData> threats = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so the group is hidden.
        return threats == null ? 0 : threats.size();
    }
}
