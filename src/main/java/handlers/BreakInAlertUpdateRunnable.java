/*
 * Background job that removes a single alert. deleteAlert removes the database row and the photo
 * file, then BreakInAlertRunnable.queryAndShow requeries and binds the new cursor on the main
 * thread with the removed row's position. BreakInAlertRunnable.clearAll also calls deleteAlert
 * once per row.
 */
package handlers;

import android.text.TextUtils;

import alert.BreakInAlertContract;

import java.io.File;

import logging.Logger2;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

/**
 * Deletes one break-in alert (its row and its photo) and gives the list the new cursor with the
 * position of the removed row.
 */
public final class BreakInAlertUpdateRunnable implements Runnable {
    public static final Logger2 LOG = Logger2.forClass(BreakInAlertUpdateRunnable.class);
    public final BreakInAlertListPresenter presenter;
    public final long alertId;
    public final String photoPath;
    /**
     * Adapter position of the removed row, passed unchanged to bindCursorRow.
     */
    public final int position;

    public BreakInAlertUpdateRunnable(BreakInAlertListPresenter presenter, long alertId, String photoPath, int position) {
        this.presenter = presenter;
        this.alertId = alertId;
        this.photoPath = photoPath;
        this.position = position;
    }

    @Override
    public final void run() {
        // The delete must finish before the requery, or the fresh cursor would still contain the
        // row.
        deleteAlert(presenter, alertId, photoPath);
        BreakInAlertRunnable.queryAndShow(presenter, (view, cursor) -> view.bindCursorRow(cursor, position));
    }

    /**
     * Removes the alert row and, when it has one, the photo taken with it.
     */
    public static void deleteAlert(BreakInAlertListPresenter presenter, long alertId, String photoPath) {
        presenter.alertStorage.database.getWritableDatabase().delete(BreakInAlertContract.TABLE,
                BreakInAlertContract.COLUMN_ID + " = ?", new String[]{String.valueOf(alertId)});
        // A null or empty path means there is no photo, and a missing file is skipped. A failed
        // file delete is only logged, because the row is already gone by then.
        if (!TextUtils.isEmpty(photoPath)) {
            File photo = new File(photoPath);
            if (photo.exists() && !photo.delete()) {
                LOG.warn("Failed to delete break-in photo " + photoPath);
            }
        }
    }
}
