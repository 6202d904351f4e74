/*
 * Holds the ignored-item set by reference, so later changes to the caller's set are seen; null
 * becomes an empty HashSet.
 */
package app.junk.model;

import app.cache.entry.JunkItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings shared by the junk scanners: the items the user chose to ignore, which no scanner
 * reports again.
 */
public final class JunkScanConfig {
    public final Set<JunkItem> ignoredItems;

    public JunkScanConfig(Set<JunkItem> ignoredItems) {
        this.ignoredItems = ignoredItems != null ? ignoredItems : new HashSet<>();
    }
}
