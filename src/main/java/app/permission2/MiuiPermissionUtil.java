/*
 * A PermissionUtil variant for a ROM that exposes miui intents and the com.miui.securitycenter
 * app, advertising the widest set of types in this package. Status checks use Settings,
 * PermissionChecks, or a reflective AppOps query for type 10. openGuide maps each request code to
 * a guide flow, most of which open a system screen first and then show a helper dialog on top. Two
 * static helpers, one for the permission editor and one for the accessibility settings, are shared
 * with those flows.
 */
package app.permission2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionChecker;

import permissionguide.ActivityGuideRunnable;
import permissionguide.PermissionChecks;
import permissionguide.PermissionHelper;
import permissionguide.PermissionUtil;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

import java.util.HashSet;

import logging.Logger2;

import app.core.AppInfoUtil;

public final class MiuiPermissionUtil extends PermissionUtil {
    public static final Logger2 logger = Logger2.forClass(MiuiPermissionUtil.class);

    @Override
    public final HashSet getTypes() {
        HashSet types = new HashSet();
        types.add(10);
        types.add(4);
        types.add(2);
        types.add(6);
        types.add(1);
        types.add(11);
        Logger2 checksLogger = PermissionChecks.logger;
        types.add(8);
        types.add(5);
        types.add(9);
        types.add(13);
        types.add(3);
        types.add(14);
        if (PermissionChecks.isType15Supported()) {
            types.add(15);
        }
        return types;
    }

    @Override
    public final int checkPermissionStatus(int requestCode, Context context) {
        int granted = 1;
        if (requestCode == 1) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (requestCode == 8) {
            return PermissionChecks.checkType8Status(context);
        }
        if (requestCode == 9) {
            return PermissionChecks.checkType9Status(context);
        }
        if (requestCode == 5) {
            return PermissionChecks.checkType5Status(context);
        }
        // Status stays -1 when AppOpsManager is missing or the reflective call throws. Otherwise
        // it becomes 1 for mode 0 and 0 for a null or any other mode.
        int status = -1;
        if (requestCode == 10) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            if (appOpsManager != null) {
                try {
                    // Reflective check of the vendor-specific app op 10021
                    String str = "checkOpNoThrow";
                    // The int-op overload of checkOpNoThrow is looked up by reflection with
                    // parameter types (int, int, String). It is called with this process's uid and
                    // package name.
                    Class[] clsArr = new Class[3];
                    clsArr[0] = Integer.TYPE;
                    clsArr[1] = Integer.TYPE;
                    clsArr[2] = String.class;
                    Integer num = (Integer) appOpsManager.getClass().getMethod(str, clsArr).invoke(appOpsManager, new Object[]{Integer.valueOf(10021), Integer.valueOf(android.os.Process.myUid()), context.getPackageName()});
                    if (num == null || num.intValue() != 0) {
                        granted = 0;
                    }
                    status = granted;
                } catch (Exception e) {
                    logger.error(null, e);
                }
            }
            return status;
        }
        if (requestCode == 15) {
            return PermissionChecks.checkType15Status();
        }
        return -1;
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker permissionChecker) {
        // Each listed request code runs its own guide flow; unlisted codes fall back to the base
        // class guide.
        int i = permissionChecker.requestCode;
        if (i == 1) {
            new PermissionGuideTask(this, (FragmentActivity) activity, 0).run();
        } else if (i == 4) {
            Intent intent;
            // Releases before API 26 get the older anti-killed guide dialog, and API 26 and later
            // get the newer one.
            if (Build.VERSION.SDK_INT < 26) {
                intent = new Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class);
            } else {
                intent = new Intent(activity, MiuiAntiKilledGuideDialogActivity.class);
            }
            safedkStartActivity(activity, intent);
        } else if (i == 2) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            try {
                // The guide runnable is posted 200 ms later on the main looper so it appears after
                // the auto-start screen has opened. If the intent cannot be resolved,
                // startActivity throws before the post, so no guide is scheduled.
                safedkStartActivity(fragmentActivity, new Intent("miui.intent.action.OP_AUTO_START"));
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityGuideRunnable(fragmentActivity, 1), 200);
            } catch (ActivityNotFoundException e) {
                logger.error(null, e);
            }
        } else if (i == 6) {
            new dispatch.RequestRunnable(6, this, activity).run();
        } else if (i == 9) {
            new androidx.core.location.a_2(26, this, activity).run();
        } else if (i == 10) {
            new androidx.media3.exoplayer.audio.a_2(22, this, activity).run();
        } else if (i == 11) {
            new PermissionActionTask(1, this, activity).run();
        } else if (i == 13) {
            new PermissionGuideTask(this, (FragmentActivity) activity, 1).run();
        } else if (i == 3) {
            // Opens this app's details page in system settings, then shows the common guide dialog
            // with code 37 over it.
            Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
            intent2.addCategory("android.intent.category.DEFAULT");
            safedkStartActivity(activity, intent2);
            CommonGuideDialogActivity.showWithCode(37, activity);
        } else if (i == 14) {
            // Type 14 reuses the permission editor with guide code 38.
            openAppPermissionEditor((FragmentActivity) activity, 38);
        } else {
            super.openGuide(activity, permissionChecker);
        }
    }

    /**
     * Opens the security center permission editor for this package and then shows the guide dialog
     * with the given code. Any exception, including an unresolved intent, is logged, and the
     * dialog is skipped because it comes after the start call.
     */
    public static void openAppPermissionEditor(Activity activity, int i) {
        Intent intent;
        // UI version names v6 and v7, compared case-insensitively, use
        // AppPermissionsEditorActivity. Any other value uses PermissionsEditorActivity, and both
        // paths use the same action and package extra.
        if (!"v6".equalsIgnoreCase(AppInfoUtil.getSystemProperty("ro.miui.ui.version.name")) && !"v7".equalsIgnoreCase(AppInfoUtil.getSystemProperty("ro.miui.ui.version.name"))) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }
        try {
            safedkStartActivity(activity, intent);
            CommonGuideDialogActivity.showWithCode(i, activity);
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    /**
     * Targets the settings app's main activity with fragment extras asking it to show the
     * accessibility service toggle fragment. The bundle's title comes from the permission
     * provider's description. After starting it, the method opens the animated enable guide with
     * two string resources.
     */
    public static void openAccessibilitySettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        String packageName = activity.getPackageName();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        intent.putExtra(":android:show_fragment_short_title", 0);
        intent.putExtra(":android:show_fragment_args", 0);
        intent.putExtra(":android:show_fragment_title", 0);
        intent.putExtra(":android:no_headers", true);
        intent.putExtra("setting:ui_options", 1);
        Bundle bundle = new Bundle();
        PermissionHelper.getInstance().getProvider();
        bundle.putString("summary", null);
        bundle.putString("title", PermissionHelper.getInstance().getProvider().getDescription());
        PermissionHelper.getInstance().getProvider();
        bundle.putString("preference_key", packageName + "/" + null);
        bundle.putParcelable("component_name", new ComponentName(packageName, null));
        bundle.putBoolean("checked", false);
        intent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        // This second put under the same key replaces the 0 stored earlier, so the fragment
        // receives the bundle as its arguments.
        intent.putExtra(":android:show_fragment_args", bundle);
        safedkStartActivity(activity, intent);
        CommonAnimGuideEnableDialogActivity.start(activity, false, activity.getString(R.string.dialog_msg_single_option_enable), activity.getString(R.string.text_open_service));
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
