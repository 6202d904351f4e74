/*
 * Dismiss listener for the custom popup window; it reads the menu's item listener on dismissal but
 * calls nothing on it.
 */
package app.popup;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ThreatPopupMenu popupHelper;

    public PopupDismissListener(final ThreatPopupMenu qmPopupWindow) {
        this.popupHelper = qmPopupWindow;
    }

    @Override
    public final void onDismiss() {
        ThreatPopupMenu.ItemSelectedListener itemSelectedListener = popupHelper.listener;
    }
}
