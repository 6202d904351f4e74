package app.taskresult.view;

import android.content.Context;
import android.database.Cursor;

import mvpview.BaseView;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface CursorView extends BaseView {
    /**
     * bind Clip data
     *
     * @param clipCursor the Cursor data to be displayed
     */
    void showCursorData(Cursor clipCursor);

    /**
     * Clear the Cursor data
     */
    void clearCursor();

    /**
     * Exposed so the presenter can reach resources without holding the view's activity.
     */
    Context getContext();

    /**
     * Replaces the cursor held by the view with the given one.
     */
    void swapCursor(Cursor swapCursor);

    /**
     * view bind cursor
     *
     * @param cursor bind cursor data
     */
    void bindCursorRow(Cursor cursor, int width);
}
