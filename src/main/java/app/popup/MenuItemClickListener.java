/*
 * Click listener for the native popup menu; it hands the tapped item on to the ThreatPopupMenu
 * listener.
 */
package app.popup;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ThreatPopupMenu popupHelper;

    public MenuItemClickListener(final ThreatPopupMenu qmPopupMenu) {
        this.popupHelper = qmPopupMenu;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        if (null != popupHelper.listener) {
            // The item is rebuilt from the MenuItem's id and title, so a title that is null would
            // throw here.
            ThreatPopupMenu.PopupMenuItem menuItem1 = new ThreatPopupMenu.PopupMenuItem(menuItem.getItemId(), menuItem.getTitle().toString());
            popupHelper.listener.onItemSelected(menuItem1);
        }
        // Always true, so the click counts as handled even without a listener.
        return true;
    }
}
