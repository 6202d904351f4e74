/*
 * Immutable row data with no logic of its own: three final fields set once in the constructor,
 * iconRes being a resource id.
 */
package permission;

/**
 * One special-access entry of the permission manager: which settings screen it opens (type), its
 * title and its icon.
 */
public final class SpecialAccessItem {
    public final int type;
    public final String title;
    public final int iconRes;

    public SpecialAccessItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }
}
