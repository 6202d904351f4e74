/*
 * Each holder keeps a reference to the shared PermissionHelper, creating that helper on first use.
 */
package permissionguide;

public final class PermissionHolder {
    public static PermissionHolder instance;

    public final PermissionHelper permissionHelper = PermissionHelper.getInstance();
}
