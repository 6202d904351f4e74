/*
 * Does nothing when no view is bound or the flag is false. Otherwise it records the flag in
 * "notification_clean" preferences and asks the presenter to reload the list.
 */
package consumers;

import android.content.Context;
import android.content.SharedPreferences;

import contract.NotificationCleanMainView;

import io.reactivex.rxjava3.functions.Consumer;

import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;

/**
 * Receives the "turned on successfully" flag: when set, it is stored for the list (which shows the
 * notice at its top) and the list is loaded again.
 */
public final class JunkConsumer implements Consumer<Boolean> {
    public final TelsaRaMainPresenter presenter;

    public JunkConsumer(TelsaRaMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean openSuccess) {
        NotificationCleanMainView view = (NotificationCleanMainView) presenter.view;
        if (view == null || !openSuccess) {
            return;
        }
        SharedPreferences sp = view.getContext().getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        if (sp != null) {
            // Apply updates memory at once, so the reload on the next line already sees the flag.
            sp.edit().putBoolean("show_open_success_in_list", true).apply();
        }
        presenter.loadJunkNotifications();
    }
}
