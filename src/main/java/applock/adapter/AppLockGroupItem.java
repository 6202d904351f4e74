/*
 * Marks a group as one that AppLockAdapter treats as an AppLockGroupItem after its
 * AppLockSystemItem type check fails.
 */
package applock.adapter;

public final class AppLockGroupItem extends ListItemBase {}
