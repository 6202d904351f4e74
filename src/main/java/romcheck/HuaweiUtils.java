/*
 * Returns true when Build.MANUFACTURER matches the lowercase name ignoring case, or else when the
 * ROM version property checked here is non-empty.
 */
package romcheck;

import android.os.Build;
import android.text.TextUtils;

import app.core.AppInfoUtil;

/** Whether the device runs Huawei's EMUI (its permission pages differ from stock Android). */
public final class HuaweiUtils {

    public static boolean isHuaweiSystem() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                || !TextUtils.isEmpty(AppInfoUtil.getSystemProperty("ro.build.version.emui"));
    }
}
