/*
 * Guide screen for the camera permission that break-in alerts use. onCreate wires the close and
 * enable buttons to listener classes and registers the RuntimePermissionHelper's receiver, which
 * onDestroy unregisters. onGuideCompleted is the exit path: it turns the feature on, marks the
 * guide as shown and opens the alert list.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.listener.BreakInAlertPermissionCloseListener;
import app.listener.BreakInAlertPermissionGrantListener;

import app.lock.AppLockManager;

import runtime.permission.guide.RuntimePermissionHelper;

public class BreakInAlertPermissionGuideActivity extends BaseLockActivity {
    public RuntimePermissionHelper permissionGuide;
    /**
     * Single-entry array, so only CAMERA is requested through this guide.
     */
    public final String[] requiredPermissions = {"android.permission.CAMERA"};
    /** Set once the camera permission has been asked for from this guide. */
    public boolean permissionRequested;

    /**
     * The steps run in this order: enable break-in alerts in AppLockManager, store
     * has_shown_break_in_alert_permission_guide=true, open BreakInAlertListActivity, then finish
     * this guide so Back does not return to it.
     */
    public static void onGuideCompleted(BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity) {
        SharedPreferences.Editor edit;
        AppLockManager.getInstance(breakInAlertPermissionGuideActivity).setBreakInAlertEnabled(true);
        SharedPreferences sharedPreferences = breakInAlertPermissionGuideActivity.getSharedPreferences("app_lock", 0);
        // If the preferences are null, the shown flag is not saved, but the feature is still
        // enabled and the list still opens.
        if (sharedPreferences == null) {
            edit = null;
        } else {
            edit = sharedPreferences.edit();
        }
        if (edit != null) {
            edit.putBoolean("has_shown_break_in_alert_permission_guide", true);
            edit.apply();
        }
        startActivitySafely(breakInAlertPermissionGuideActivity, new Intent(breakInAlertPermissionGuideActivity, BreakInAlertListActivity.class));
        breakInAlertPermissionGuideActivity.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_disguise_lock_permission_guide);
        this.permissionGuide = new RuntimePermissionHelper(this, R.string.title_break_in_alerts);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired to this
        // activity's lifecycle.
        this.permissionGuide.registerReceiver();
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setLeftButton(new BreakInAlertPermissionCloseListener(this));
        configure.setTitleRes(R.string.title_break_in_alerts);
        configure.refresh();
        findViewById(R.id.btn_enable).setOnClickListener(new BreakInAlertPermissionGrantListener(this));
    }

    @Override
    public final void onDestroy() {
        this.permissionGuide.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Logs a fixed marker line and then starts the intent, unless the intent is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
