/*
 * Dismiss listener for the native popup menu; it reads the menu's item listener on dismissal but
 * calls nothing on it.
 */
package app.popup;

import android.widget.PopupMenu;

public final class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final ThreatPopupMenu popupHelper;

    public MenuDismissListener(final ThreatPopupMenu qmPopupMenu) {
        this.popupHelper = qmPopupMenu;
    }

    @Override
    public final void onDismiss(final PopupMenu popupMenu) {
        ThreatPopupMenu.ItemSelectedListener itemSelectedListener = popupHelper.listener;
    }
}
