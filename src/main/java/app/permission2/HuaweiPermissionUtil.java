/*
 * Describes which permission types apply on these devices, how each one is checked, and which
 * settings screen and guide dialog each one opens. The constructor reads a system property once
 * and stores a version number. That number, compared with 5.0 and 8.0 here and in the task
 * classes, picks between old and new settings screens and dialog codes. getTypes lists the types,
 * and checkPermissionStatus answers for one type. openGuide maps a request code to a task run at
 * once or a direct settings call, and passes unknown codes to the base class.
 */
package app.permission2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.w_2;

import app.core.AppInfoUtil;

import com.safedk.android.utils.Logger;

import java.util.HashSet;

import logging.Logger2;

import permissionguide.PermissionChecks;
import permissionguide.PermissionUtil;

import app.permission.PermissionChecker;


public final class HuaweiPermissionUtil extends PermissionUtil {
    public static final Logger2 LOG = new Logger2("HuaweiPermissionUtil");
    /**
     * Set only in the constructor. It is -1.0 when the property is missing, has no usable part
     * after '_', or is not numeric.
     */
    public final float emuiVersion;

    public HuaweiPermissionUtil() {
        String emui = AppInfoUtil.getSystemProperty("ro.build.version.emui");
        float version = -1.0F;
        if (emui != null) {
            try {
                // Take the number between the first '_' and the following '.'
                int underscoreIndex = emui.indexOf('_');
                // Needs at least one character after '_'. Example "abc_9.1.0": '_' is at 3, the
                // rest "9.1.0" has its dot at 1, so "9" parses to 9.0. "abc_12" has no dot and
                // parses whole to 12.0. "abc_.5" (dot at 0) and "abc_" both keep -1.
                if (underscoreIndex >= 0 && underscoreIndex <= emui.length() - 2) {
                    underscoreIndex++;
                    String versionPart = emui.substring(underscoreIndex);
                    int dotIndex = versionPart.indexOf('.');
                    if (dotIndex != 0) {
                        version = Float.valueOf(dotIndex > 0 ? versionPart.substring(0, dotIndex) : versionPart);
                    }
                }
            } catch (Exception e) {
                // A non-numeric part such as "abc_x.1" throws NumberFormatException. The exception
                // is logged and the version stays -1.
                LOG.d(null, e);
            }
        }
        this.emuiVersion = version;
    }

    @Override
    public final HashSet getTypes() {
        HashSet permissions = new HashSet<>();
        permissions.add(1);
        permissions.add(4);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            permissions.add(2);
            permissions.add(3);
        } else {
            permissions.add(12);
        }
        permissions.add(8);
        permissions.add(5);
        permissions.add(9);
        permissions.add(13);
        if (PermissionChecks.isType15Supported()) {
            permissions.add(15);
        }
        return permissions;
    }

    @Override
    public final int checkPermissionStatus(int permissionType, Context context) {
        if (permissionType == 1) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (permissionType == 4) {
            return -1;
        }
        if (permissionType == 2) {
            return -1;
        }
        if (permissionType == 3) {
            return -1;
        }
        if (permissionType == 12) {
            return -1;
        }
        if (permissionType == 5) {
            return PermissionChecks.checkType5Status(context);
        }
        if (permissionType == 8) {
            return PermissionChecks.checkType8Status(context);
        }
        if (permissionType == 9) {
            return PermissionChecks.checkType9Status(context);
        }
        if (permissionType == 15) {
            return PermissionChecks.checkType15Status();
        }
        return 1;
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker notifier) {
        // Types 9, 15 and any unlisted code go to the base class. Types 1 and 13 cast the activity
        // to FragmentActivity, so a plain Activity fails there with ClassCastException.
        int type = notifier.requestCode;
        if (type == 1) {
            new HuaweiGuideTask(this, (FragmentActivity) activity, 0).run();
        } else if (type == 4) {
            new androidx.core.location.a_2(25, this, activity).run();
        } else if (type == 2) {
            openBootAppManager(activity);
        } else if (type == 3) {
            new PermissionActionTask(0, this, activity).run();
        } else if (type == 12) {
            new androidx.browser.trusted.DispatchingRunnable(25, this, activity).run();
        } else if (type == 5) {
            new androidx.constraintlayout.motion.widget.a_2(28, this, activity).run();
        } else if (type == 8) {
            new w_2(18, this, activity).run();
        } else if (type == 13) {
            new HuaweiGuideTask(this, (FragmentActivity) activity, 1).run();
        } else {
            super.openGuide(activity, notifier);
        }
    }

    public final void openProtectedAppsSettings(Activity activity) {
        // From 8.0 on, the boot-app manager replaces the explicit screen below, and through
        // openBootAppManager it also schedules HuaweiGuideTask's dialog.
        if (emuiVersion >= 8.0f) {
            openBootAppManager(activity);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Explicit component in the system manager package. If the start throws, for instance when
        // that activity is absent, the exception is logged and not rethrown.
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        try {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
        } catch (Exception e) {
            LOG.d(null, e);
        }
    }

    public final void openBootAppManager(Activity activity) {
        try {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"));
            // Runs only after a successful start and is posted on the main looper with a 500 ms
            // delay. If no activity handles the action, ActivityNotFoundException skips the post
            // and is only logged.
            new Handler(Looper.getMainLooper()).postDelayed(new HuaweiGuideTask(this, activity, 1), 500);
        } catch (ActivityNotFoundException e) {
            LOG.d("huawei.intent.action.HSM_BOOTAPP_MANAGER", e);
        }
    }

    /**
     * Logs the call, ignores a null intent, then starts the activity; exceptions from
     * startActivity reach the caller.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
