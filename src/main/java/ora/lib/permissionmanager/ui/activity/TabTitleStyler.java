/*
 * Marks a tab's title as selected and fake-bold when its tab is selected, and clears both when it
 * is deselected.
 */
package ora.lib.permissionmanager.ui.activity;

import android.widget.TextView;

public final class TabTitleStyler extends PermissionManagerMainActivity.EmptyTabListener {
    public final TextView titleView;

    public TabTitleStyler(TextView tabTextView) {
        titleView = tabTextView;
    }

    @Override
    public final void onSelected(int i) {
        this.titleView.setSelected(true);
        this.titleView.getPaint().setFakeBoldText(true);
    }

    @Override
    public final void onDeselected() {
        this.titleView.setSelected(false);
        this.titleView.getPaint().setFakeBoldText(false);
    }
}
