/*
 * Saves an edited bookmark from the edit dialog. It reads the title and url fields, passes them
 * with the dialog's bookmark id to the hosting bookmark activity's presenter, and then dismisses
 * the dialog.
 */
package browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public final class BookmarkSaveListener implements DialogInterface.OnClickListener {
    public final WebBrowserBookmarkActivity.EditBookmarkDialog fragment;
    public final EditText titleInput;
    public final EditText urlInput;

    public BookmarkSaveListener(WebBrowserBookmarkActivity.EditBookmarkDialog editBookmarkDialog, EditText titleInput, EditText urlInput) {
        this.fragment = editBookmarkDialog;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String title = this.titleInput.getText().toString();
        String url = this.urlInput.getText().toString();
        // Both fields must be non-empty; if either is empty nothing goes to the presenter and
        // dismissSafely is not called.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            // The dialog's host is cast to the bookmark activity because that activity owns the
            // presenter delegate.
            WebBrowserBookmarkActivity webBrowserBookmarkActivity = (WebBrowserBookmarkActivity) this.fragment.getActivity();
            webBrowserBookmarkActivity.presenterDelegate.getPresenter().updateBookmark(this.fragment.bookmarkId, title, url);
            // Dismissal comes after the update call, so the presenter receives the values before
            // the dialog goes away.
            this.fragment.dismissSafely(this.fragment.getActivity());
        }
    }
}
