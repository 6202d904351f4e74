/*
 * Supplier that returns a new RecentAppLaunchFragment on every get call.
 */
package ui.pager;

import androidx.core.util.Supplier;

import app.tallatra.RecentAppLaunchFragment;

public final class DetailFragmentFactory implements Supplier {
    @Override
    public final Object get() {
        return new RecentAppLaunchFragment();
    }
}
