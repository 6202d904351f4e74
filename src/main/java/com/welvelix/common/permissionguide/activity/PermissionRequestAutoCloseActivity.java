/*
 * Opens the system settings screen for one special permission, chosen by a string key, and closes
 * itself once the user has dealt with it. The constructor maps each supported key to a factory for
 * a PermissionHandler subclass, and onCreate reads the key from the launching intent and builds
 * the handler. The first onResume calls request, which opens settings and sets done, then starts a
 * 100 ms poll on the main looper through run. run relaunches this activity once isGranted reports
 * true. A later onResume with done set finishes, and onDestroy clears pending polls.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;
import androidx.core.util.Supplier;

import clean.master.antivirus.battery.ora.R;

import analytics.Analytics;
import mvp.PresenterActivity;
import presenter.DeveloperPresenter;
import util.ObjectHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionRequestAutoCloseActivity extends PresenterActivity<DeveloperPresenter> implements Runnable {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Main-looper handler used only for the 100 ms permission poll; onDestroy empties its queue so
     * run stops firing once the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String permissionName;
    public PermissionHandler permissionHandler;
    public final Map<String, Supplier<PermissionHandler>> handlerFactories;

    /**
     * Keys whose settings screen needs a newer platform are registered only on that platform, so
     * on API 30 there is no "exact_alarm" entry and onCreate throws for it. Suppliers defer
     * building handlers until onCreate, when the activity context is attached and the handlers'
     * getSystemService calls can succeed.
     */
    public PermissionRequestAutoCloseActivity() {
        HashMap<String, Supplier<PermissionHandler>> map = new HashMap<>();
        map.put("usage_stats", () -> new UsageStatsHandler());
        map.put("float_window", () -> new OverlayHandler());
        if (Build.VERSION.SDK_INT >= 30) {
            map.put("manage_all_file", () -> new AllFilesHandler());
        }

        map.put("enable_notification", () -> new NotificationHandler());
        if (Build.VERSION.SDK_INT >= 31) {
            map.put("exact_alarm", () -> new ExactAlarmHandler());
        }
        handlerFactories = Collections.unmodifiableMap(map);
    }

    /**
     * Launches for result so the caller gets onActivityResult with requestCode when this activity
     * finishes; permission must be one of the keys in handlerFactories.
     */
    public static void start(Activity activity, String permission, int requestCode) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra("aola:permission", permission);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_listen);
        // Tapping anywhere on the root view lets the user dismiss without waiting for the grant.
        findViewById(R.id.root).setOnClickListener(v -> finish());
        permissionName = getIntent().getStringExtra("aola:permission");
        Supplier<PermissionHandler> supplier = handlerFactories.get(permissionName);
        // An unknown key, a null key, or a key not registered on this API level crashes the
        // activity here rather than leaving an empty screen.
        if (supplier == null) {
            throw new RuntimeException(String.format("permission[%s] is not support", this.permissionName));
        } else {
            permissionHandler = supplier.get();
        }
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // request sets done before opening settings, so only the first resume opens the settings
        // screen; any later resume on this instance, such as the user pressing back, finishes the
        // activity.
        if (permissionHandler.done) {
            finish();
        } else {
            try {
                permissionHandler.request();
                // Polling starts only after the settings screen was launched without an exception.
                handler.postDelayed(this, 100L);
            } catch (Exception e) {
                HashMap<String, String> params = new HashMap<>();
                params.put("permission", permissionName);
                Analytics.getInstance().sendEvent("jump_to_permission_auto_close_failed", params);
                finish();
            }
        }
    }

    // Polls the permission state; once granted, brings this activity back to the front so it can close.
    @Override
    public final void run() {
        // While not granted, the runnable reposts itself every 100 ms, so polling lasts until the
        // grant or until onDestroy removes it.
        if (permissionHandler.isGranted()) {
            Intent intent = new Intent(this, PermissionRequestAutoCloseActivity.class);
            // The relaunch carries the same permission extra, so the activity brought forward
            // resolves the same handler key.
            intent.putExtra("aola:permission", permissionName);
            startActivity(intent);
        } else {
            handler.postDelayed(this, 100L);
        }
    }

    /**
     * Per-permission strategy: run polls isGranted, and request opens the matching settings
     * screen. Subclasses are inner classes so they can use the activity's context and
     * getSystemService.
     */
    public abstract static class PermissionHandler {
        // Set once the settings screen for the permission has been opened.
        public boolean done = false;

        public abstract boolean isGranted();

        /**
         * Overrides must call super first, as every subclass here does, so done is already set if
         * the launch that follows throws.
         */
        @CallSuper
        public void request() throws Exception {
            done = true;
        }
    }

    @RequiresApi(31)
    public final class ExactAlarmHandler extends PermissionHandler {
        @Override
        public final boolean isGranted() {
            return ((AlarmManager) getSystemService("alarm")).canScheduleExactAlarms();
        }

        @Override
        public final void request() throws Exception {
            super.request();
            Context context = PermissionRequestAutoCloseActivity.this;
            // Opens the per-app exact alarm screen through a package: URI, then launches the guide
            // dialog activity on top of it.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            context.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri));
            CommonGuideDialogActivity.showWithCode(4, context);
        }
    }

    @RequiresApi(30)
    public final class AllFilesHandler extends PermissionHandler {
        @Override
        public final boolean isGranted() {
            return Environment.isExternalStorageManager();
        }

        @Override
        public final void request() throws Exception {
            super.request();
            Context context = PermissionRequestAutoCloseActivity.this;
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
            // Targets the settings app's storage-manager screen explicitly; when the resolvability
            // check fails for that component, the implicit action with the DEFAULT category is
            // started instead.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (ObjectHelper.isIntentResolvable(context.getApplicationContext(), intent)) {
                context.startActivity(intent);
            } else {
                Intent fallback = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                fallback.addCategory("android.intent.category.DEFAULT");
                context.startActivity(fallback);
            }
            CommonGuideDialogActivity.showWithCode(4, context);
        }
    }

    public final class OverlayHandler extends PermissionHandler {
        /**
         * Initialised when the handler is built in onCreate, after the activity context is
         * attached.
         */
        public final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        @Override 
        public final boolean isGranted() {
            // Below API 29 the app-op mode is read with checkOpNoThrow for the system alert window
            // op; only MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED keeps the
            // poll running.
            int op = Build.VERSION.SDK_INT >= 29 ? android.support.v4.media.session.b_2.a(appOps, android.os.Process.myUid(), getPackageName()) : appOps.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), getPackageName());
            return AppOpsManager.MODE_ALLOWED == op;
        }

        @Override
        public final void request() throws Exception {
            super.request();
            Context context = PermissionRequestAutoCloseActivity.this;
            Uri uri = Uri.parse("package:" + context.getPackageName());
            context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
            // The guide variant depends on the API level, with the split at 30 here and at 29 for
            // usage access.
            if (Build.VERSION.SDK_INT >= 30) {
                CommonGuideDialogActivity.showWithCode(3, context);
            } else {
                CommonGuideDialogActivity.showWithCode(4, context);
            }

        }
    }

    public final class UsageStatsHandler extends PermissionHandler {
        public final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        @Override
        public final boolean isGranted() {
            // Same allowed-only rule as the overlay check, but below API 29 it reads the usage
            // stats op with checkOp.
            int op = Build.VERSION.SDK_INT >= 29 ? androidx.appcompat.widget.a_2.b(appOps, android.os.Process.myUid(), getPackageName()) : appOps.checkOp("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
            return android.app.AppOpsManager.MODE_ALLOWED == op;
        }

        @Override
        public final void request() throws Exception {
            super.request();
            PermissionRequestAutoCloseActivity activity = PermissionRequestAutoCloseActivity.this;
            // Tries up to three launches in order: the explicit usage access component, then the
            // implicit action with the package URI if that component is not resolvable, and, if
            // either start throws, the bare action with no data.
            try {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (ObjectHelper.isIntentResolvable(activity.getApplicationContext(), intent)) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri));
                }
            } catch (Exception e) {
                activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            }

            if (Build.VERSION.SDK_INT >= 29) {
                CommonGuideDialogActivity.showWithCode(4, activity);
            } else {
                CommonGuideDialogActivity.showWithCode(3, activity);
            }
        }
    }

    @RequiresApi(24)
    public final class NotificationHandler extends PermissionHandler {
        @Override
        public final boolean isGranted() {
            // Reads the app-wide notification switch through the application context's
            // NotificationManager.
            return ((NotificationManager) getApplicationContext().getSystemService("notification")).areNotificationsEnabled();
        }

        @Override
        public final void request() throws Exception {
            super.request();
            Context context = PermissionRequestAutoCloseActivity.this;
            // From API 26 the app notification screen is opened with the package in APP_PACKAGE;
            // if that start throws, or on older versions, the app details screen is opened
            // instead. Unlike the other handlers, no guide dialog is shown.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // fall back to the app details screen
                }
            }
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
