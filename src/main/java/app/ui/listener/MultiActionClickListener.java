/*
 * Click handler serving three screens, chosen by type. Type 0 opens the system app-details
 * settings page for a package and dismisses the app-info dialog. Type 1 handles a click on a junk
 * group header. If the header's grant-permission view is visible, it shows the usage-access dialog
 * through the adapter's listener. Otherwise it flips the group's tri-state checkbox and updates
 * the adapter's selection to match. Any other type opens AppPermissionsActivity for a package.
 * owner, other and extras are cast per branch, so the values passed to the constructor must match
 * the type or ClassCastException follows.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.PartialCheckBox;

import logging.Logger2;
import cybedex.CybeDexAdapter;
import app.storage4.JunkGroup;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.mireria.ui.activity.MireRiaListener;
import ora.lib.mireria.ui.activity.ScanJunkActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import permission.PackageKey;
import app.permission.ui.PermissionAppAdapter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object other;
    public final Object extras;
    public MultiActionClickListener(Object owner, Object other, Object extras, int type) {
        this.type = type;
        this.owner = owner;
        this.other = other;
        this.extras = extras;
    }
    @Override
    public final void onClick(View v) {
        switch (this.type){
            case 0:
                AppManagerActivity.AppInfoDialogFragment fragment = (AppManagerActivity.AppInfoDialogFragment)owner;
                AppManagerActivity activity = (AppManagerActivity) other;
                String packageName = (String) extras;


                fragment.getClass();
                activity.getClass();

                // Uri.fromParts builds a "package:" URI for the named package, the form the
                // app-details settings action expects.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                // The settings page is started before the dialog is dismissed, and the log in
                // startActivityWithLog records the call even when it fails.
                startActivityWithLog(activity, intent);

                fragment.dismiss();
                break;
            case 1:
                CybeDexAdapter listAdapter = (CybeDexAdapter)owner;
                CybeDexAdapter.HeaderViewHolder header = (CybeDexAdapter.HeaderViewHolder) other;
                JunkGroup group = (JunkGroup) extras;

                Logger2 logger = CybeDexAdapter.logger;
                listAdapter.getClass();
                // A visible grant-permission view means the header is asking for access, so the
                // click opens the permission dialog instead of changing the selection.
                if (header.grantPermissionView.getVisibility() == View.VISIBLE) {
                    // Take user to grant permission
                    int groupId = group.itemType;
                    CybeDexAdapter.SelectionListener groupSelectionListener = listAdapter.listener;
                    // Without a listener the permission click does nothing.
                    if (groupSelectionListener != null) {
                        // The listener must be a MireRiaListener here, otherwise the cast
                        // throws.
                        MireRiaListener mireRiaListener = (MireRiaListener) groupSelectionListener;
                        ScanJunkActivity.GrantPermissionDialog dialog = new ScanJunkActivity.GrantPermissionDialog();
                        Bundle bundle = new Bundle();
                        // The dialog is told not to close into cleaning by passing false under
                        // this key.
                        bundle.putBoolean("CLOSE_TO_CLEAN", false);
                        dialog.setArguments(bundle);
                        dialog.showSafely(mireRiaListener.activity, "AskForUsageAccessDialogFragment");
                    }
                } else {
                    PartialCheckBox checkBox = header.checkBox;
                    int checkState = checkBox.getCheckState();
                    // Check states 2 and 3 are both turned into 1 and the group is selected. Any
                    // other state, such as 1, becomes 2 and the group is deselected. For example,
                    // a click on state 3 gives state 1 with setGroupSelected(group, true).
                    if (checkState != 3 && checkState != 2) {
                        checkBox.setCheckState(2);
                        listAdapter.setGroupSelected(group, false);
                    } else {
                        checkBox.setCheckState(1);
                        listAdapter.setGroupSelected(group, true);
                    }
                }
                break;
            default:
                // The default branch covers every type other than 0 and 1. other must carry the
                // package and extras the screen title.
                PermissionAppAdapter permissionAdapter = (PermissionAppAdapter)owner;
                PackageKey packageKey = (PackageKey) other;
                String title = (String) extras;
                // The launch uses the adapter's context, not the clicked view's.
                AppPermissionsActivity.launch(permissionAdapter.context, title, packageKey.packageName);
                break;
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so a null intent is logged but not
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
