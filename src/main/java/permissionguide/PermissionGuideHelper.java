/*
 * Private constructor and no other members, so nothing can create or call it.
 */
package permissionguide;

/**
 * Holder of the permission guide's log tag (MainApplication registers it).
 */
public final class PermissionGuideHelper {
    private PermissionGuideHelper() {
    }
}
