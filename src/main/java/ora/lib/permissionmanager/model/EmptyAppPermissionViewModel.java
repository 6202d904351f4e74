/*
 * Fills the base view model with empty strings for everything except the shown text and the
 * sensitive flag; the AppPermission's last flag is false.
 */
package ora.lib.permissionmanager.model;

import permission.AppPermission;

/**
 * The placeholder row of a permission group the app requests nothing from; appLabel holds the
 * text shown in its place, and the group keeps its sensitive or normal styling.
 */
public final class EmptyAppPermissionViewModel extends AppPermissionViewModel {
    public EmptyAppPermissionViewModel(String emptyText, boolean sensitive) {
        super("", emptyText, new AppPermission("", sensitive, false));
    }
}
