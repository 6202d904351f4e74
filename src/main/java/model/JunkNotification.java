/*
 * A record of one stored notification. Only the package name is fixed; the other fields are filled
 * in from the stored row after construction.
 */
package model;

/**
 * One intercepted notification as stored in the notification_manage table.
 */
public final class JunkNotification {
    public final String packageName;
    public int notificationId;
    public String title;
    public String description;
    public long time;
    /** 1 when a bitmap size is stored with the entry, else 0 (the stored int). */
    public int haveBitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    public JunkNotification(String packageName) {
        this.packageName = packageName;
    }
}
