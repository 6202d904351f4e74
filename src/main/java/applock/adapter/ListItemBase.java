/*
 * Makes apply a final no-op for this class and every subclass, so the adapters' apply calls do
 * nothing for these items.
 */
package applock.adapter;

public class ListItemBase extends ListItem {

    @Override
    public final void apply() {}
}
