/*
 * Returns true when Build.MANUFACTURER matches the lowercase name ignoring case, or else when the
 * ROM version property checked here is non-empty; the property is read only when the manufacturer
 * test fails.
 */
package romcheck;

import android.os.Build;
import android.text.TextUtils;

import app.core.AppInfoUtil;
import logging.Logger2;

/** Whether the device runs Oppo's ColorOS (its permission pages differ from stock Android). */
public final class OppoUtils {
    public static final Logger2 LOG = new Logger2("OppoUtils");

    public static boolean isOppoSystem() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER)
                || !TextUtils.isEmpty(AppInfoUtil.getSystemProperty("ro.build.version.opporom"));
    }
}
