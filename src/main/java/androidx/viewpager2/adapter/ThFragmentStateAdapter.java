/*
 * Abstract FragmentStateAdapter that adds only a getter for the parent's long-keyed fragment map;
 * all three constructors forward unchanged to the matching super constructor.
 */
package androidx.viewpager2.adapter;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public abstract class ThFragmentStateAdapter extends FragmentStateAdapter {
    public ThFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Returns the adapter's own map object, so changes made through it alter the adapter's state.
     */
    public LongSparseArray<Fragment> getFragments() {
        return this.mFragments;
    }

    public ThFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public ThFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
