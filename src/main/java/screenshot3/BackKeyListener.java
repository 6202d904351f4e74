/*
 * Intercepts the Back key for the screenshot pager dialog so that a Back release first hides the
 * detail panel. Every other key, action or state returns false and falls through to the dialog's
 * own key handling.
 */
package screenshot3;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ScreenshotPagerDialog owner;

    public BackKeyListener(ScreenshotPagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int defaultIndex = ScreenshotPagerDialog.DEFAULT_INDEX;
        int backKeyCode = 4;
        ScreenshotPagerDialog owner = this.owner;
        if(keyCode != backKeyCode) {
            return false;
        }

        // Only the release (ACTION_UP) is acted on; the press itself passes through.
        if(event.getAction() != 1) {
            return false;
        }

        // Back closes the detail panel first when it is shown
        if(owner.detailView.getVisibility() == 0) {
            owner.detailView.setVisibility(8);
            return true;
        }

        return false;
    }
}
