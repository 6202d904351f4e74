/*
 * Click listener that finishes the AddGameActivity it was built with; it holds that activity in a
 * final field for its whole lifetime.
 */
package lantevik.ui;

import android.view.View;

import ora.lib.selmemex.ui.activity.AddGameActivity;

/**
 * Click listener that closes AddGameActivity
 */
public final class AddGameCloseListener implements View.OnClickListener {

    public final AddGameActivity activity;

    public AddGameCloseListener(AddGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
