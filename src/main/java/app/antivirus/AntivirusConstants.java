/*
 * Holds one shared PrefStore named "antivirus" for the antivirus code.
 */
package app.antivirus;

import common.PrefStore;

public final class AntivirusConstants {
    public static final PrefStore antivirusLogger = new PrefStore("antivirus");
}
