/*
 * Holds the process-wide PermissionHelper and picks, once per process, the PermissionUtil subclass
 * matching the device's vendor ROM. createPermissionUtil tests vendor signals in a fixed order and
 * caches the first match in a static field, so later calls return that same object. For one vendor
 * it also parses the ROM version string to set the util's shown flag. getProvider needs the
 * provider field to be assigned beforehand.
 */
package permissionguide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import romcheck.HuaweiUtils;
import romcheck.OppoUtils;
import device.FeatureFlags;
import app.permission2.GenericPermissionUtil;
import app.permission2.HuaweiPermissionUtil;
import app.permission2.MiuiPermissionUtil;
import app.permission2.OnePlusPermissionUtil;
import app.permission2.OppoPermissionUtil;
import app.permission2.SamsungPermissionUtil;
import app.core.AppInfoUtil;

public final class PermissionHelper {
    public static PermissionHelper instance;

    public PermissionDescriptor provider;
    public static PermissionUtil permissionUtil;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }


    @NonNull
    public final PermissionDescriptor getProvider() {
        // provider must be assigned before any call, otherwise this throws rather than returning
        // null.
        if (provider == null) {
            throw new IllegalStateException("Call init first!");
        }

        return provider;
    }


    public static PermissionUtil createPermissionUtil() {
        if (permissionUtil != null) {
            return permissionUtil;
        }

        // Order matters: a device matching several checks gets the earliest one, so a device
        // passing the first check is never tested against the later properties.
        if (FeatureFlags.isSamsung()) {
            permissionUtil = new SamsungPermissionUtil();

        } else if (AppInfoUtil.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus")) {
            permissionUtil = new OnePlusPermissionUtil();

        } else if (!TextUtils.isEmpty(AppInfoUtil.getSystemProperty("ro.miui.ui.version.name"))) {
            permissionUtil = new MiuiPermissionUtil();

        } else if (OppoUtils.isOppoSystem()) {
            OppoPermissionUtil oppoPermissionUtil = new OppoPermissionUtil();
            // True when the ROM version is above 3.0.0; a version of at most two parts from 3.0 on also counts
            boolean newVersion = true;
            // The labelled blocks act as jumps: break newer skips the assignment below and leaves
            // newVersion true, while break older, a caught exception or running off the end of the
            // try all reach the line setting it false.
            newer: {
                older: {
                    try {
                        // A leading v is stripped in any case, so "V3.0.1" becomes the parts 3, 0
                        // and 1.
                        String[] parts = AppInfoUtil.getSystemProperty("ro.build.version.opporom").toLowerCase()
                                .replace("v", "").split("\\.");
                        int length = parts.length;
                        // Only the first two parts can settle it inside the loop: a major other
                        // than 3 decides at once (5.2 newer, 2.9 older), and with major 3 a
                        // non-zero minor decides against 0 (3.1 newer).
                        for (int i = 0; i < length; i++) {
                            Integer part = Integer.valueOf(parts[i]);
                            if (i != 0) {
                                if (i == 1 && part.intValue() != 0) {
                                    if (part.compareTo(Integer.valueOf(0)) > 0) {
                                        break newer;
                                    }
                                    break older;
                                }
                            } else if (part.intValue() != 3) {
                                if (part.compareTo(Integer.valueOf(3)) > 0) {
                                    break newer;
                                }
                                break older;
                            }
                        }
                        if (length <= 2) {
                            break newer;
                        }
                        if (Integer.valueOf(parts[2]).compareTo(Integer.valueOf(0)) > 0) {
                            break newer;
                        }
                    } catch (Exception e) {
                        OppoUtils.LOG.error(null, e);
                    }
                }
                newVersion = false;
            }
            oppoPermissionUtil.shown = newVersion;
            permissionUtil = oppoPermissionUtil;
        } else if (HuaweiUtils.isHuaweiSystem()) {
            permissionUtil = new HuaweiPermissionUtil();

        } else {
            permissionUtil = new GenericPermissionUtil();
        }

        return permissionUtil;
    }
}
