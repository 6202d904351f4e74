/*
 * The consumer takes charge of the cursor it is given. With no view bound it closes the cursor at
 * once; otherwise the cursor stays open inside the NotificationInfoCursor given to the screen.
 */
package consumers;

import android.database.Cursor;

import contract.NotificationCleanMainView;

import io.reactivex.rxjava3.functions.Consumer;

import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;

import telsara.NotificationInfoCursor;

/**
 * Hands a loaded junk notification cursor to the main screen; with no screen bound the cursor is
 * closed.
 */
public final class CursorConsumer implements Consumer<Cursor> {
    public final TelsaRaMainPresenter presenter;

    public CursorConsumer(TelsaRaMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Cursor cursor) {
        NotificationCleanMainView view = (NotificationCleanMainView) presenter.view;
        if (view == null) {
            // Closing here keeps a cursor from leaking when the screen went away before the load
            // finished.
            cursor.close();
            return;
        }
        view.showJunkNotifications(new NotificationInfoCursor(cursor));
    }
}
