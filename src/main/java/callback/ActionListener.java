/*
 * Declares two callbacks, one for dismissal and one for refresh, with no default behaviour.
 */
package callback;

public interface ActionListener {

    void onDismiss();

    void onRefresh();
}
