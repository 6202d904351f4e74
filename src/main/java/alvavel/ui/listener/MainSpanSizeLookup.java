/*
 * Grid span rule for the main activity's photo list: positions of type 2 or 3 take one column, and
 * every other type spans the full row.
 */
package alvavel.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;

public final class MainSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlvaVelMainActivity activity;
    public final GridLayoutManager manager;

    public MainSpanSizeLookup(final AlvaVelMainActivity activity, final GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(final int position) {
        int type = this.activity.photoAdapter.getPositionType(position);
        switch (type) {
            case 2:
            case 3:
                return 1;
        }
        // The count is read from the manager on each call, so a changed span count takes effect
        // without rebuilding this lookup.
        return this.manager.getSpanCount();
    }
}
