/*
 * Gives the tab manager the Me tab's highlighted and plain icons and its title, which is looked up
 * through the activity passed to the constructor.
 */
package ui.toolkit;

import android.content.Context;

import clean.master.antivirus.battery.ora.R;

import ora.clean.ui.activity.MainActivity;

import ui.tabs.TabManager;

public final class MeTabItem implements TabManager.TabIconProvider {

    public final Context context;

    /**
     * Keeps the activity so that getTitle resolves the string again on every call.
     */
    public MeTabItem(MainActivity activity) {
        this.context = activity;
    }

    @Override
    public final int getSelectedIconRes() {
        return R.drawable.ic_vector_me_highlight;
    }

    @Override
    public final int getUnselectedIconRes() {
        return R.drawable.ic_vector_me;
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.me);
    }

}
