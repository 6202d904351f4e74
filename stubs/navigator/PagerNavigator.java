// Stand-in for the MagicIndicator library's navigator interface (IPagerNavigator, here in package
// navigator): a tab strip that a MagicIndicator shows, told when it is attached and detached.
package navigator;

/**
 * The library's interface also has page-scroll callbacks and notifyDataSetChanged.
 */
public interface PagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
