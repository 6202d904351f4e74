/*
 * Dispatches a click by kind. Only kind 2 is handled: it casts target to RecentAppLaunchFragment
 * and calls applySortMode(1). Any other kind throws IllegalStateException at click time.
 */
package click;

import android.view.View;

import app.tallatra.RecentAppLaunchFragment;

/**
 * Click handler chosen by kind. 2: the recent app launches screen's foreground tab, which sorts
 * the list by foreground launches (mode 1).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OptionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // For kind 2, target must be a RecentAppLaunchFragment, or the cast throws
        // ClassCastException.
        if (kind == 2) {
            ((RecentAppLaunchFragment) target).applySortMode(1);
            return;
        }
        throw new IllegalStateException("OptionClickListener kind not in the build: " + kind);
    }
}
