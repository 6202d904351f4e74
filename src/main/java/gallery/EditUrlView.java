package gallery;

import android.content.Context;

import app.browser.db.CursorColumns;

import mvpview.BaseView;

public interface EditUrlView extends BaseView{

    Context getContext();

    /**
     * showAlbum gets the matching visited pages; showClipboardUrl gets the clipboard's address.
     */
    void showAlbum(CursorColumns result);

    void showClipboardUrl(String url);
}
