/*
 * Mutable holder; items is null and totalSize zero until the scan fills them.
 */
package entity;

import java.util.List;

/**
 * Result of a messaging-app scan: one item per category and the size of them all.
 */
public final class JunkScanResult {
    public List<JunkMessageItem> items;
    public long totalSize;
}
