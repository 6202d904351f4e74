/*
 * Wraps JunkItem objects as an expandable group with a title, an item type and a byte counter
 * starting at zero. If any item is pinned, the parent receives a fresh empty list, items is null
 * and containsHidden is true. Otherwise the parent receives the caller's list and items holds a
 * copy of it.
 */
package app.storage4;

import app.cache.entry.JunkItem;
import model.ExpandableChildList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class JunkGroup extends ExpandableChildList<JunkItem> {
    public final int itemType;
    public long bytesProcessed;
    public final ArrayList items;
    public final boolean containsHidden;

    public JunkGroup(int type, ArrayList list, String title) {
        super(title, baseListFor(list));
        this.bytesProcessed = 0L;
        this.itemType = type;
        boolean hasPinned;
        // Scans only until the first pinned item is found; a null list or a list with no pinned
        // item yields false.
        if (list != null) {
            Iterator iterator = list.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    hasPinned = false;
                    break;
                }

                if (((JunkItem)iterator.next()).pinned) {
                    hasPinned = true;
                    break;
                }
            }
        } else {
            hasPinned = false;
        }

        this.containsHidden = hasPinned;
        // With a pinned item, items is null rather than empty, so readers must check for null; for
        // example, three items with the second one pinned give items == null and containsHidden ==
        // true.
        if (hasPinned) {
            this.items = null;
        } else {
            // A null input becomes an empty list; otherwise the copy keeps items independent of
            // later changes to the caller's list.
            this.items = list == null ? new ArrayList() : new ArrayList(list);
        }

        ArrayList groupItems = this.items;
        if (groupItems != null) {
            Iterator itemIterator = groupItems.iterator();

            while(itemIterator.hasNext()) {
                JunkItem item = (JunkItem)itemIterator.next();
                // Throws NullPointerException when the list held a null element, so such a list is
                // rejected at construction.
                Objects.requireNonNull(item);

            }
        }

    }

    // A group holding any pinned item starts from an empty list
    private static ArrayList baseListFor(ArrayList list) {
        // This runs before any field is set because the super call must come first, so it repeats
        // the pinned scan done in the constructor; a null list reaches the parent as null.
        return list != null && list.stream().anyMatch((item) -> {
            return ((JunkItem) item).pinned;
        }) ? new ArrayList() : list;
    }
}
