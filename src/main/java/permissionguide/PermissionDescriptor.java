/*
 * Contract for an object that supplies a text description; PermissionHelper holds one as its
 * provider.
 */
package permissionguide;

public interface PermissionDescriptor {
    String getDescription();
}
