/*
 * Handles the permission-check button of the app-info dialog. It sends an analytics event tagged
 * with the package name, opens AppPermissionsActivity for that package under the given title, then
 * dismisses the dialog.
 */
package app.ui.listener;

import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionCheckClickListener implements View.OnClickListener {
    public final String packageName;
    public final String title;
    public final AppManagerActivity.AppInfoDialogFragment dialog;
    public final AppManagerActivity activity;
    public PermissionCheckClickListener(AppManagerActivity.AppInfoDialogFragment dialog,
                                                AppManagerActivity activity, String title, String packageName) {
        this.dialog = dialog;
        this.activity = activity;

        this.title = title;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {

        // These calls throw NullPointerException if either the dialog or the activity is null,
        // before any event is sent.
        dialog.getClass();
        activity.getClass();
        Analytics analytics = Analytics.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("package_name", packageName);
        // The event is sent before the launch, so it is recorded even if the screen fails to open.
        analytics.sendEvent("CLK_AM_CheckPermission", map);
        AppPermissionsActivity.launch(activity, title, packageName);
        // The dialog closes only after the permission screen has been requested.
        dialog.dismiss();
    }
}
