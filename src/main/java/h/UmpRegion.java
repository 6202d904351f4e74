/*
 * Static holder of the consent country set, built once from upper-case codes, plus a cached answer
 * that starts as null.
 */
package h;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Countries where ads need the user's consent (UMP): the European Economic Area, the United
 * Kingdom and Switzerland, by upper-case ISO 3166 code.
 */
public final class UmpRegion {
    /** Whether this device is in such a country; null until first worked out. */
    public static Boolean isUmpRegion;

    /**
     * Lookups must use upper-case codes, since HashSet matching is case-sensitive: "fr" misses
     * while "FR" hits.
     */
    public static final Set<String> umpCountryCodes = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    private UmpRegion() {
    }
}
