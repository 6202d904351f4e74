/*
 * Supplier that returns a new RecentAppFragment on every get call.
 */
package ui.pager;

import androidx.core.util.Supplier;

import app.tallatra.RecentAppFragment;

public final class AlbumFragmentFactory implements Supplier {
    @Override
    public final Object get() {
        return new RecentAppFragment();
    }
}
