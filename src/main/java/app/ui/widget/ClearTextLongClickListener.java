/*
 * Long-press listener that empties the locking view's password entry and consumes the press.
 */
package app.ui.widget;

import android.view.View;

import ora.lib.applock.ui.view.LockingView;

public final class ClearTextLongClickListener implements View.OnLongClickListener {
    public final LockingView target;

    public ClearTextLongClickListener(LockingView target) {
        this.target = target;
    }
    @Override
    public final boolean onLongClick(View v) {
        // Returning true keeps a normal click from also firing after the long press.
        this.target.passwordEntry.setText("");
        return true;
    }
}
