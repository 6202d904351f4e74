/*
 * Confirms the delete dialog by asking the hosting browser activity's presenter to remove the
 * bookmark whose id this listener was built with.
 */
package browser;

import android.content.DialogInterface;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class HistoryItemClickListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.DeleteBookmarkConfirmDialogFragment fragment;
    public final long itemId;

    public HistoryItemClickListener(WebBrowserActivity.DeleteBookmarkConfirmDialogFragment deleteBookmarkConfirmDialogFragment, long itemId) {
        this.fragment = deleteBookmarkConfirmDialogFragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.fragment.getActivity();
        // When the dialog is detached from its activity, the click removes nothing.
        if (webBrowserActivity != null) {
            webBrowserActivity.presenterDelegate.getPresenter().removeBookmark(this.itemId);
        }
    }
}
