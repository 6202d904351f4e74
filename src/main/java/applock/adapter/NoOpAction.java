/*
 * A ListItem whose perform call does nothing at all.
 */
package applock.adapter;

public final class NoOpAction extends ListItem {
    @Override
    public final void perform() {
    }
}
