/*
 * Resets the launch screen for a reload whenever the observed integer changes. The value is
 * formatted into the status view through CountFormatter, the loading view is shown, the empty view
 * is removed and the list is emptied. If the host activity still holds a RecycleBinPresenter, its
 * selection is cleared as well; otherwise that step is skipped.
 */
package app.tallatra;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import mvp.PresenterActivity;

import java.util.ArrayList;

import app.image.key.SelectablePackageKey;

import app.photo.presenter.RecycleBinPresenter;

import app.usage.CountFormatter;

public final class StateObserver implements Observer {

    public final RecentAppLaunchFragment parent;
    public final TextView statusView;

    public StateObserver(RecentAppLaunchFragment parent, TextView statusView) {
        this.parent = parent;
        this.statusView = statusView;
    }

    @Override
    public final void onChanged(Object deleteState) {
        Integer state = (Integer) deleteState;
        RecentAppLaunchFragment fragment = parent;
        // Needs rootView to be set, which holds because this observer is registered in
        // onViewCreated.
        Context context = fragment.rootView.getContext();
        String text = CountFormatter.format(state, context);
        statusView.setText(text);
        fragment.loadingView.setVisibility(0);
        fragment.emptyView.setVisibility(8);
        ArrayList<SelectablePackageKey> list = new ArrayList<>();
        fragment.adapter.submitList(list);
        FragmentActivity activity = fragment.getActivity();
        // The presenter is checked again at each update rather than kept from registration, so a
        // missing one just skips clearing.
        if (activity instanceof PresenterActivity) {
            PresenterActivity holder = (PresenterActivity) activity;
            Object presenter = holder.presenterDelegate.getPresenter();
            if (presenter instanceof RecycleBinPresenter) {
                ((RecycleBinPresenter) holder.presenterDelegate.getPresenter()).clearSelection();
            }
        }
    }
}
