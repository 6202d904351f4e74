/*
 * Base fragment for a tab page. It reads its tag and position from the arguments TabManager's
 * pager adapter sets, and once its view exists it requires a TabHostActivity host with a tab
 * manager and posts a task on that manager's main-thread handler. onTabSelected is an empty hook
 * the manager's selection listener calls.
 */
package ui.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.a_2;
import androidx.fragment.app.FragmentActivity;

import activity.TabHostActivity;
import app.fragment.AdFragment;
import logging.Logger2;

public class TabFragment extends AdFragment {

    public String tabTag;
    public int position;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so a TabFragment created without an argument
        // bundle fails with a NullPointerException.
        tabTag = getArguments().getString("FragmentTag");
        position = getArguments().getInt("FragmentPosition");
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (!(activity instanceof TabHostActivity)) {
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        }
        TabManager tabActivityDelegate = ((TabHostActivity) activity).tabActivityDelegate;
        if (tabActivityDelegate == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }

        String message = "==> onTabFragmentReady, " + getClass().getSimpleName() + ", position: " + position;

        Logger2 logger2 = TabManager.LOG;
        logger2.debug(message);

        // Posting defers the task, built from the manager and this fragment, until after
        // onViewCreated has returned on the main thread.
        tabActivityDelegate.handler.post(new a_2(28 + 1, tabActivityDelegate, this));
    }

    public void onTabSelected() {
    }
}
