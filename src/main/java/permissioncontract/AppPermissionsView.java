/*
 * onPermissionResult carries the visibility answer and showPermissions the loaded list; the list
 * is a raw List, so its element type is not checked.
 */
package permissioncontract;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;

/**
 * The screen of one app's permissions.
 */
public interface AppPermissionsView extends BaseView {
    Context getContext();

    /** Whether the app may see the installed packages. */
    void onPermissionResult(boolean granted);

    /** The permission groups to show and how many permissions are granted. */
    void showPermissions(int grantedCount, List list);
}
