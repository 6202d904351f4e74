package app.adrevenue;

import core.PreferenceStore;

/**
 * Holds the preference store named "ilrd_ad_config".
 */
public final class IlrdConfig {
    public static final PreferenceStore prefs = new PreferenceStore("ilrd_ad_config");
}
