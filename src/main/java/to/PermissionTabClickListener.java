/*
 * Switches the permission manager's view pager to the page of the tapped tab title. It leaves the
 * pager untouched when that page is already showing.
 */
package to;

import android.view.View;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.permissionmanager.ui.activity.TabTitleAdapter;

public final class PermissionTabClickListener implements View.OnClickListener {
    public final TabTitleAdapter activity;
    public final int position;

    public PermissionTabClickListener(TabTitleAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PermissionManagerMainActivity access = activity.activity;
        int currentPosition = access.viewPager.getCurrentItem();
        // The comparison avoids a redundant page change when the tapped tab is already the current
        // one.
        if (currentPosition != position) {
            access.viewPager.setCurrentItem(position);
        }
    }
}
