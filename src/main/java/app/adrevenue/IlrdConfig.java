/*
 * Holds one shared preference store named ilrd_ad_config.
 */
package app.adrevenue;

import common.PrefStore;

public final class IlrdConfig {
    public static final PrefStore prefs = new PrefStore("ilrd_ad_config");
}
