/*
 * Runs break-in alert list work off the main thread and returns the results through the
 * presenter's mainHandler. run dispatches on id and handles only 0, which loads the list through
 * queryAndShow. BreakInAlertUpdateRunnable reuses queryAndShow with its own view callback, and
 * clearAll reuses that class's deleteAlert for each row. A cursor is queried in the background,
 * then on the main thread it is either owned by the view or closed when the view is gone.
 */
package handlers;

import android.database.Cursor;

import java.util.function.BiConsumer;

import alert.BreakInAlertContract;

import app.taskresult.view.CursorView;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * Background job of the break-in alert list, chosen by id. Id 0: reads all alerts, newest first,
 * and hands the cursor to the list on the main thread. clearAll is the list's "clear all" job
 * (posted as app.listeners.ActivityRunnable id 14).
 */
public final class BreakInAlertRunnable implements Runnable {
    /**
     * run casts this according to id; for id 0 it must be a BreakInAlertListPresenter.
     */
    public final Object target;
    public final int id;

    public BreakInAlertRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        // Any other id does nothing.
        if (id == 0) {
            BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
            queryAndShow(presenter, CursorView::swapCursor);
        }
    }

    /**
     * Reads all alerts and hands the cursor to the list's view on the main thread (show); with the
     * view gone the cursor is closed.
     */
    public static void queryAndShow(BreakInAlertListPresenter presenter, BiConsumer<CursorView, Cursor> show) {
        Cursor cursor = queryAlerts(presenter);
        // The view is read inside the posted task, not before it, because it may be detached
        // between the query and the main-thread run.
        presenter.mainHandler.post(() -> {
            CursorView view = (CursorView) presenter.view;
            if (view == null) {
                cursor.close();
                return;
            }
            show.accept(view, cursor);
        });
    }

    /**
     * All rows of the break-in alert table, newest first.
     */
    public static Cursor queryAlerts(BreakInAlertListPresenter presenter) {
        // Null columns return every column, and ordering by event time DESC puts the newest alert
        // at row 0.
        return presenter.alertStorage.database.getReadableDatabase().query(BreakInAlertContract.TABLE, null,
                null, null, null, null, BreakInAlertContract.COLUMN_EVENT_TIME + " DESC");
    }

    /**
     * Deletes every alert with its photo, then empties the list on the main thread.
     */
    public static void clearAll(BreakInAlertListPresenter presenter) {
        // Try-with-resources closes the cursor even if a delete throws partway through the rows.
        try (Cursor cursor = queryAlerts(presenter)) {
            int idIndex = cursor.getColumnIndex(BreakInAlertContract.COLUMN_ID);
            int photoIndex = cursor.getColumnIndex(BreakInAlertContract.COLUMN_PHOTO_PATH);
            while (cursor.moveToNext()) {
                BreakInAlertUpdateRunnable.deleteAlert(presenter, cursor.getLong(idIndex), cursor.getString(photoIndex));
            }
        }
        // Posted only after every delete, so the emptied list matches the now empty table.
        presenter.mainHandler.post(() -> {
            CursorView view = (CursorView) presenter.view;
            if (view != null) {
                view.clearCursor();
            }
        });
    }
}
