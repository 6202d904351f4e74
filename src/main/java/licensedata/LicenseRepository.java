/*
 * Immutable holder pairing a KeyValueStorage with the Context that is passed alongside it in
 * storage calls.
 */
package licensedata;

import android.content.Context;

import common.KeyValueStorage;

/**
 * The licence profile store of LicenseManager with the context it is read with.
 */
public final class LicenseRepository {
    public final Context context;
    public final KeyValueStorage config;

    public LicenseRepository(Context context, KeyValueStorage config) {
        this.context = context;
        this.config = config;
    }
}
