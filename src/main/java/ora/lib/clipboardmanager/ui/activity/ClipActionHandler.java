/*
 * Popup-menu callback bound to one clip. When the user picks an entry, it passes that clip to the
 * list presenter of the owning ClipboardManagerActivity, either to delete it or to open its detail
 * view.
 */
package ora.lib.clipboardmanager.ui.activity;

import app.popup.ThreatPopupMenu;

import contract.IClipboardListPresenter;

import ora.lib.clipboardmanager.model.ClipContent;

public final class ClipActionHandler implements ThreatPopupMenu.ItemSelectedListener {

    public final ClipboardManagerActivity activityListener;
    public final ClipContent clip;

    public ClipActionHandler(final ClipboardManagerActivity activityListener, final ClipContent clip) {
        this.activityListener = activityListener;
        this.clip = clip;
    }

    @Override
    public final void onItemSelected(final ThreatPopupMenu.PopupMenuItem menuItem) {
        final int itemId = menuItem.itemId;
        final ClipContent clip = this.clip;
        // Id 1 is the delete entry. Every other id opens the detail, including 2, the view entry
        // built in the activity's overflow menu.
        if (itemId == 1) {
            IClipboardListPresenter listener = activityListener.presenterDelegate.getPresenter();
            listener.deleteContent(clip);
        } else {
            IClipboardListPresenter listener = activityListener.presenterDelegate.getPresenter();
            listener.showContentDetail(clip);
        }
    }
}
