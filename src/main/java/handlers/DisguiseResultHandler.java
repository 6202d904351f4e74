/*
 * Final consumer of the locked-app list. It casts the presenter's view to SelectableItemView and
 * hands it the list, or drops the list when no view is attached.
 */
package handlers;

import app.packageinfo.AppLabel;
import app.taskresult.view.SelectableItemView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * Shows the locked apps (with their disguise flags) on the disguise lock screen, when one is bound.
 */
public final class DisguiseResultHandler implements Consumer<List<AppLabel>> {
    public final DisguiseLockPresenter presenter;

    public DisguiseResultHandler(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<AppLabel> apps) {
        SelectableItemView view = (SelectableItemView) presenter.view;
        // A null view means the screen has gone away, and the result is discarded.
        if (view != null) {
            view.showList(apps);
        }
    }
}
