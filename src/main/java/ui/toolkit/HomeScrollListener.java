/*
 * Keeps the home screen chrome in step with the scroll offset. Past 20 dp it shows the title bar
 * divider, past 100 dp it hides the side message, and below each offset it reverses that change.
 */
package ui.toolkit;

import android.content.Context;
import android.view.View;

import app.core.DensityUtils;

public final class HomeScrollListener implements View.OnScrollChangeListener {
    public final HomeFragment fragment;
    public final View divider;

    public HomeScrollListener(HomeFragment fragment, View divider) {
        this.fragment = fragment;
        this.divider = divider;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                     int oldScrollY) {
        HomeFragment fm = this.fragment;

        Context context = fm.getContext();

        // Does nothing while the fragment has no context, because the dp conversions and views
        // belong to an attached screen.
        if (context != null) {
            if (scrollY > DensityUtils.dpToPx(20.0F)) {
                this.divider.setVisibility(0);
            } else {
                this.divider.setVisibility(8);
            }
            if (scrollY > DensityUtils.dpToPx(100.0F)) {
                fm.sideMessageView.hide();
            } else {
                fm.sideMessageView.show();
            }
        }
    }

}
