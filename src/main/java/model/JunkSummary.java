/*
 * An immutable result. When built by JunkSummaryLoader.load, junkCount equals the number of
 * entries, and icons holds at most four, one per app in first-seen order.
 */
package model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What the notification-clean summary notification shows: the number of junk notifications, the
 * stored entries and the icons of the first apps that posted them.
 */
public final class JunkSummary {
    public final int junkCount;
    public final List<JunkNotification> junkNotifications;
    public final List<Bitmap> icons;

    public JunkSummary(int junkCount, List<JunkNotification> junkNotifications, List<Bitmap> icons) {
        this.junkCount = junkCount;
        this.junkNotifications = junkNotifications;
        this.icons = icons;
    }
}
