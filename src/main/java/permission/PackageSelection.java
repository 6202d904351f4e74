/*
 * Pairs a set of permission names with the bit value used for the group in a mask; the set is
 * stored as passed.
 */
package permission;

import java.util.Set;

/**
 * A group of Android permissions and the bit (userId) that stands for the group in an app's
 * permission mask.
 */
public final class PackageSelection {
    public final Set<String> packageNames;
    public final int userId;

    public PackageSelection(Set<String> packageNames, int userId) {
        this.packageNames = packageNames;
        this.userId = userId;
    }
}
