/*
 * Handles title-bar button clicks. target must be a TitleBar, and actionId picks the action: 3
 * leaves edit mode, and 4 leaves search mode and notifies its listener. Any other id still casts
 * target and then does nothing.
 */
package com.facebook.login;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Click dispatcher of the title bar's own buttons; the action id selects the case.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public d_2(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        TitleBar titleBar = (TitleBar) target;
        switch (actionId) {
            case 3:
                // Edit mode's close button goes back to View mode.
                titleBar.setTitleMode(TitleBar.Mode.View);
                break;
            case 4:
                // Search mode's exit button goes back to View mode, then tells the search listener.
                titleBar.setTitleMode(TitleBar.Mode.View);
                // The search listener is optional; closing search works without one.
                if (titleBar.mSearchListener != null) {
                    titleBar.mSearchListener.onSearchClosed();
                }
                break;
            default:
                break;
        }
    }
}
