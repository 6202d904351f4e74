/*
 * Passed to SideMessageView in HomeFragment.onCreateView as its callback, holding that fragment.
 */
package ui.toolkit;

import ora.lib.main.ui.view.SideMessageView;

public final class SideMessageCallback implements SideMessageView.SideMessageCallback {
    public final HomeFragment fragment;

    public SideMessageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
