package gallery;

import android.content.Context;

import app.browser.db.CursorColumns;

import mvpview.BaseView;

public interface EditUrlView extends BaseView{

    Context getContext();

    /**
     * showAlbum gets a CursorColumns result; showTitle gets only the title text.
     */
    void showAlbum(CursorColumns result);

    void showTitle(String title);
}
