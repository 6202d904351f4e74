/*
 * Keeps the break-in alert list's header in step with the adapter's selection. On each change it
 * enables or greys out the delete button, shows the selected count and sets the select-all
 * checkbox state.
 */
package ora.lib.applock.ui.activity;

import android.graphics.Color;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import java.util.HashMap;

import applock.adapter.BreakInAlertAdapter;

public final class BreakInAlertSelectionListener implements BreakInAlertAdapter.BreakInAlertListener {
    public final BreakInAlertListActivity activity;

    public BreakInAlertSelectionListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void updateSelection(HashMap selections) {
        if (CollectionUtils.isMapEmpty(selections)) {
            activity.selectedCountText.setText("");
            activity.deleteButton.setColorFilter(BreakInAlertListActivity.DEFAULT_SCRIM_COLOR);
            activity.deleteButton.setClickable(false);
        } else {
            activity.deleteButton.setColorFilter(Color.BLACK);
            activity.deleteButton.setClickable(true);
            activity.selectedCountText.setText(activity.getString(R.string.title_selected_count, selections.size()));
        }

        // A null map counts as 0 selected, so an empty list with no selection also gets state 1.
        // For example, 3 selected of 5 items gives state 2.
        if ((selections == null ? 0 : selections.size()) == activity.adapter.getItemCount()) {
            activity.selectCheckBox.setCheckState(1);
        } else {
            activity.selectCheckBox.setCheckState(2);
        }
    }
}
