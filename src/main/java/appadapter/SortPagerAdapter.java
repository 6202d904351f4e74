/*
 * Supplies four pages of AppListFragment, one per order type, to a ViewPager2. createFragment
 * passes each page its order type and sort direction as arguments; findSortFragment and
 * getSortFragments later find the live fragments through the activity's fragment manager, which
 * holds the fragments the pager creates. updateFragmentsVisibility pushes the activity's loading
 * state into each fragment's loading view and adapter.
 */
package appadapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import applist.AppListFragment;

import contract.IAppManagerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class SortPagerAdapter extends FragmentStateAdapter {
    /**
     * Page index to order type; it must have at least getItemCount entries, since createFragment
     * indexes it by page.
     */
    public static final int[] orderTypes = {0, 1, 2, 3};
    public final FragmentManager fragmentManager;

    public SortPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public final AppListFragment findSortFragment(int i) {
        int i2;
        // 0 to 3 map to themselves; any other value becomes -1, which only a fragment with
        // orderType -1 would match.
        if (i == 0) {
            i2 = 0;
        } else if (i == 1) {
            i2 = 1;
        } else if (i == 2) {
            i2 = 2;
        } else if (i == 3) {
            i2 = 3;
        } else {
            i2 = -1;
        }
        // Returns the first fragment with that order type, or null when none exists yet, for
        // example before its page has been created.
        Iterator it = this.fragmentManager.getFragments().iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Fragment fragment = (Fragment) it.next();
            if (fragment instanceof AppListFragment) {
                AppListFragment listFragment = (AppListFragment) fragment;
                if (listFragment.orderType == i2) {
                    return listFragment;
                }
            }
        }
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    @NonNull
    public final Fragment createFragment(int i) {
        int i2 = orderTypes[i];
        // Only order type 0 starts in ascending order. Example: page 2 gets order_type 2 and
        // is_sort_asc false.
        boolean z = i2 == 0;
        AppListFragment listFragment = new AppListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", i2);
        bundle.putBoolean("is_sort_asc", z);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    public final ArrayList<AppListFragment> getSortFragments() {
        ArrayList<AppListFragment> arrayList = new ArrayList<>();
        for (Fragment fragment : this.fragmentManager.getFragments()) {
            if (fragment instanceof AppListFragment) {
                arrayList.add((AppListFragment) fragment);
            }
        }
        return arrayList;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Fixed at four pages, matching orderTypes.
        return 4;
    }

    /**
     * Fragments whose activity is not an IAppManagerView are left as they are.
     */
    public final void updateFragmentsVisibility() {
        Iterator it = getSortFragments().iterator();
        while (it.hasNext()) {
            AppListFragment listFragment = (AppListFragment) it.next();
            FragmentActivity activity = listFragment.getActivity();
            if (activity instanceof IAppManagerView) {
                boolean loading = ((IAppManagerView) activity).isLoading();
                View view = listFragment.loadingView;
                // A fragment with no loading view is skipped, and its adapter's ready flag is left
                // unchanged too.
                if (view == null) {
                    continue;
                }
                // While loading, the loading view shows and ready is true, which keeps
                // AppListAdapter.isEmpty false; after loading, ready is false, so an empty list
                // can be reported.
                if (loading) {
                    listFragment.adapter.ready = true;
                    view.setVisibility(0);
                } else {
                    listFragment.adapter.ready = false;
                    view.setVisibility(8);
                }
            }
        }
    }
}
