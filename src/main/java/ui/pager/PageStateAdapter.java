/*
 * ViewPager2 adapter whose pages come from a list of pairs, each holding a fragment supplier as
 * its second element. The page count equals the list size.
 */
package ui.pager;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class PageStateAdapter extends FragmentStateAdapter {
    public final List suppliers;

    public PageStateAdapter(@NonNull FragmentActivity fragmentActivity,
                            @NonNull List suppliers) {
        super(fragmentActivity);
        this.suppliers = suppliers;
    }

    @NonNull
    @Override
    public final Fragment createFragment(final int position) {
        // Each call builds a new fragment from the supplier at that position, so position 1 uses
        // the second pair. An entry that is not a pair holding a supplier fails these casts.
        return (Fragment) ((Supplier) ((Pair) this.suppliers.get(position)).second).get();
    }

    @Override
    public final int getItemCount() {
        return this.suppliers.size();
    }
}
