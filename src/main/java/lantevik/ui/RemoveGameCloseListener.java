/*
 * Click listener that finishes the RemoveGameActivity it was built with; it holds that activity in
 * a final field for its whole lifetime.
 */
package lantevik.ui;

import android.view.View;

import ora.lib.selmemex.ui.activity.RemoveGameActivity;

/**
 * Click listener that closes RemoveGameActivity
 */
public final class RemoveGameCloseListener implements View.OnClickListener {

    public final RemoveGameActivity activity;

    public RemoveGameCloseListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
