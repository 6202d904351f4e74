/*
 * Opens an app's store listing with a fallback chain. openStorePage first tries the store app
 * through tryOpenInMarket and, only when that returns false, opens the same listing as a web page.
 * Neither method throws when no activity can take the intent; each logs it instead.
 */
package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.AppInfoUtil;
import logging.Logger2;

/**
 * Opens pages of the Play Store: an app's details page, or a store URL in the store app.
 */
public final class StoreNavigator {
    public static final Logger2 LOG = Logger2.forClass(StoreNavigator.class);
    public static final String STORE_PACKAGE = "com.android.vending";

    /**
     * Opens the store page of the package: in the store app when it is installed, else in any app
     * that shows the web page.
     */
    public static void openStorePage(Context context, String packageName) {
        if (tryOpenInMarket(context, "market://details?id=" + packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // NEW_TASK is needed because the context may not be an activity, and starting an activity
        // from a non-activity context without it fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no store app and no browser, nothing opens and the caller gets no signal beyond
            // the log.
            LOG.error("No app to open the store page of " + packageName, e);
        }
    }

    /**
     * Opens the URL in the store app. False when the URL is empty, the store app is not installed
     * or it cannot open the URL.
     */
    public static boolean tryOpenInMarket(Context context, String url) {
        // An empty URL or a missing store app returns false before any intent is built, so
        // openStorePage falls back to the web page.
        if (TextUtils.isEmpty(url) || !AppInfoUtil.isAppInstalled(context, STORE_PACKAGE)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage limits the intent to the store app, so no other handler of the URL can take
        // it.
        intent.setPackage(STORE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // True only means that an activity was started, not that the page loaded.
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.error("Store app cannot open " + url, e);
            return false;
        }
    }
}
