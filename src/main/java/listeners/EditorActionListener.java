/*
 * Reacts to the keyboard's Search or Done action on the title bar's search field by dropping focus
 * and hiding the soft keyboard, leaving the text as typed. Both views come from the constructor,
 * and the title bar supplies the context used to reach the input method service.
 */
package listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Search key on the keyboard: hides the keyboard and keeps the typed text in the search field.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final TitleBar.SearchViews searchViews;

    public EditorActionListener(TitleBar titleBar, TitleBar.SearchViews searchViews) {
        this.titleBar = titleBar;
        this.searchViews = searchViews;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Focus is cleared before hiding so the field no longer asks for the keyboard.
        searchViews.searchEditText.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                titleBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchViews.searchEditText.getWindowToken(), 0);
        }
        // True marks the action as consumed.
        return true;
    }
}
