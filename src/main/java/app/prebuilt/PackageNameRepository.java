/*
 * Looks up the app name saved for a package through PackageNameDao, answering null for a null or
 * empty package name without querying.
 */
package app.prebuilt;

import android.content.Context;
import android.text.TextUtils;

import app.solrizo.PackageNameDao;
import logging.Logger2;

/**
 * Names of apps by package, kept so leftovers of an uninstalled app can still be named.
 */
public final class PackageNameRepository {
    public static final Logger2 LOG = Logger2.forClass(PackageNameRepository.class);

    public final PackageNameDao dao;

    public PackageNameRepository(Context context) {
        // Uses the application context, so the DAO never keeps the caller's activity.
        this.dao = new PackageNameDao(context.getApplicationContext());
    }

    /** The name stored for the package, or null. */
    public String getSavedName(String packageName) {
        // Rules of ad junk and apk folders name no package.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return dao.queryAppName(packageName);
    }
}
