/*
 * Handles clicks on the title bar's search views, with the constructor's action id choosing what a
 * click does; only id 0 acts, by clearing the search text.
 */
package listeners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Click dispatcher of the title bar's search views; the action id selects the case.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final int actionId;
    public final TitleBar titleBar;
    public final TitleBar.SearchViews searchViews;

    public ClearClickListener(int actionId, TitleBar titleBar, TitleBar.SearchViews searchViews) {
        this.actionId = actionId;
        this.titleBar = titleBar;
        this.searchViews = searchViews;
    }

    @Override
    public final void onClick(View view) {
        // Any other action id makes the click do nothing.
        if (actionId == 0) {
            // Clear button: empties the search field; the text watcher reports the change.
            searchViews.searchEditText.setText(null);
        }
    }
}
