/*
 * Reports four access flags as key and value pairs through the AdQueryProvider hook; getAds here
 * returns KeyValue items, not ads, always in the same order.
 */
package permissions;

import android.content.Context;

import java.util.ArrayList;

import app.ads.query.AdQueryProvider;
import app.core2.StoragePermissionUtil;

/**
 * The special accesses the app's features ask for, each as "true" or "false": usage access,
 * drawing over other apps, all-files access and notification access.
 */
public final class PermissionAccessProvider implements AdQueryProvider {
    @Override
    public ArrayList getAds(Context context) {
        ArrayList<KeyValue> values = new ArrayList<>();
        // Each check runs again on every call; nothing is cached between calls.
        values.add(new KeyValue("usage_access", String.valueOf(StoragePermissionUtil.hasUsageAccess(context))));
        values.add(new KeyValue("draw_overlays", String.valueOf(StoragePermissionUtil.canDrawOverlays(context))));
        values.add(new KeyValue("all_files_access", String.valueOf(StoragePermissionUtil.hasAllFilesAccess(context))));
        values.add(new KeyValue("notification_access", String.valueOf(StoragePermissionUtil.isNotificationAccessGranted(context))));
        return values;
    }
}
