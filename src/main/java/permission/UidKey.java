/*
 * Starts with an empty mutable child list for the caller to fill; uid stays fixed and only tags
 * which group this is.
 */
package permission;

import java.util.ArrayList;

import model.ExpandableGroup;

/**
 * A sensitive permission group of the permission manager (uid picks the group, 0..10) with the
 * apps that request it as children.
 */
public final class UidKey extends ExpandableGroup<PackageKey> {
    public final int uid;

    public UidKey(int uid, String title) {
        super(title, new ArrayList<PackageKey>());
        this.uid = uid;
    }
}
