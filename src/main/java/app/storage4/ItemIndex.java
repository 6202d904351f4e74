/*
 * Buckets JunkItem objects by their type field into HashSets inside a SparseArray, all in the
 * constructor; an empty input leaves the index empty.
 */
package app.storage4;

import android.util.SparseArray;

import app.cache.entry.JunkItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ItemIndex {
    public final SparseArray<Set<JunkItem>> itemsByGroup = new SparseArray();

    public ItemIndex(HashSet items) {
        if (!items.isEmpty()) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                JunkItem item = (JunkItem)iterator.next();
                int group = item.type;
                SparseArray index = this.itemsByGroup;
                // The first item of a given type creates its bucket; append is fastest for
                // ascending keys but still places keys that arrive in any order.
                Set groupItems = (Set)index.get(group);
                if (groupItems == null) {
                    groupItems = new HashSet();
                    index.append(group, groupItems);
                }

                if (!groupItems.contains(item)) {
                    item.size.get();
                }

                // Sets ignore duplicates, so an item equal to one already in its bucket leaves
                // that bucket unchanged.
                groupItems.add(item);
            }
        }

    }
}
