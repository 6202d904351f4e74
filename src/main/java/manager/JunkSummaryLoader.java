/*
 * Builds a JunkSummary from the stored notifications. It walks the whole cursor, keeping every
 * entry in cursor order and each posting package once, in first-seen order. It then loads icons
 * for those packages in that order until MAX_ICONS are collected, skipping packages that are no
 * longer installed. The count in the summary is the number of entries, not the number of apps.
 */
package manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import app.core.AppInfoUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import model.JunkNotification;
import model.JunkSummary;

import telsara.NotificationInfoCursor;
import telsara.NotificationManageDao;

/**
 * Reads the stored junk notifications (newest first) and the icons of the apps that posted them,
 * for the summary notification.
 */
public final class JunkSummaryLoader {
    public static final Logger2 LOG = Logger2.forClass(JunkSummaryLoader.class);

    /** The summary shows three app icons and a "more" mark when a fourth app is there. */
    public static final int MAX_ICONS = 4;

    public static JunkSummary load(Context context) {
        List<JunkNotification> notifications = new ArrayList<>();
        // The LinkedHashSet drops repeated packages but keeps first-seen order, so the icons
        // follow the order of the stored entries.
        Set<String> packages = new LinkedHashSet<>();
        try (NotificationInfoCursor cursor =
                     new NotificationInfoCursor(new NotificationManageDao(context).queryNotifications())) {
            // moveToFirst returns false on an empty result. The summary then has count 0, no
            // entries and no icons.
            if (cursor.moveToFirst()) {
                do {
                    JunkNotification notification = cursor.readNotificationInfo();
                    notifications.add(notification);
                    packages.add(notification.packageName);
                } while (cursor.moveToNext());
            }
        }

        List<Bitmap> icons = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            // Stops at four icons. For example, six packages give four icons, and a skipped
            // uninstalled package lets the next package take its place.
            if (icons.size() >= MAX_ICONS) {
                break;
            }
            try {
                icons.add(AppInfoUtil.drawableToBitmap(pm.getApplicationIcon(packageName)));
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package is logged and skipped, not fatal.
                LOG.warn("no icon for uninstalled package " + packageName);
            }
        }
        LOG.debug("junk notifications: " + notifications.size() + ", apps: " + packages.size());
        return new JunkSummary(notifications.size(), notifications, icons);
    }
}
