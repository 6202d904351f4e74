/*
 * Passes an empty label and package to PackageKey and adds nothing else.
 */
package permission;

/**
 * The placeholder child of a permission group that no installed app requests.
 */
public final class AppPermissionKey extends PackageKey {
    public AppPermissionKey() {
        super("", "");
    }
}
