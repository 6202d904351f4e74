/*
 * Both hooks are empty, so a subclass overrides only the one it needs and inherits a no-op for the
 * other.
 */
package applock.adapter;

/**
 * An entry of the sectioned app-lock lists (AppLockAdapter, AppLockSectionAdapter). apply and
 * perform are the two hooks the entries override: ListItemBase (and its group/system entries)
 * apply, NoOpAction performs; by default neither does anything.
 */
public abstract class ListItem {
    public void apply() {
    }

    public void perform() {
    }
}
