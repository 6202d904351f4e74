/*
 * Stores a new app list as the fragment's appItems and shows three sums. Every versionCode is
 * added into the foreground sum, every size into the background sum, and both together into the
 * total. It then reapplies the current sort mode, which rebuilds the visible list from the stored
 * items.
 */
package app.tallatra;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.image.key.SelectablePackageKey;

public final class TotalsObserver implements Observer {

    public final RecentAppLaunchFragment parent;
    public final TextView totalView;
    public final TextView foregroundView;
    public final TextView backgroundView;

    public TotalsObserver(RecentAppLaunchFragment parent, TextView totalView, TextView foregroundView, TextView backgroundView) {
        this.parent = parent;
        this.totalView = totalView;
        this.foregroundView = foregroundView;
        this.backgroundView = backgroundView;
    }

    @Override
    public final void onChanged(Object apps) {
        List list = (List) apps;
        RecentAppLaunchFragment fragment = parent;
        ArrayList appItems = fragment.appItems;
        // The delivered list is copied into appItems, so applySortMode always works on the latest
        // delivery.
        appItems.clear();
        appItems.addAll(list);
        int total = 0;
        int foreground = 0;
        int background = 0;
        for (SelectablePackageKey app : (ArrayList<SelectablePackageKey>) appItems) {
            foreground += app.versionCode;
            background += app.size;
        }
        // For example, two apps with versionCode 3 and 1 and size 2 and 0 show foreground 4,
        // background 2 and total 6.
        total = background + foreground;
        String totalText = String.valueOf(total);
        totalView.setText(totalText);
        String fgText = String.valueOf(foreground);
        foregroundView.setText(fgText);
        String bgText = String.valueOf(background);
        backgroundView.setText(bgText);
        fragment.applySortMode(fragment.sortMode);
    }
}
