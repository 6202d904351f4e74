/*
 * Marks a group that AppLockAdapter checks for by type before it falls back to AppLockGroupItem.
 */
package applock.adapter;

public final class AppLockSystemItem extends ListItemBase {}
