package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.applovin.impl.adview.e0_2;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;

/**
 * Rotates the view back when the popup is dismissed and then posts a delayed action for the activity.
 */
public final class RotationResetListener implements PopupWindow.OnDismissListener {
    public final View view;
    public final int position;
    public final ScanElviFenActivity activity;

    public RotationResetListener(ScanElviFenActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onDismiss() {
        view.animate().rotation(0).setDuration(300).start();
        // The delay equals the 300 ms rotation, so the action runs once the view is back at 0
        // degrees.
        view.postDelayed(new e0_2(activity, position, 2), 300);
    }
}
