/*
 * TextWatcher that does its work only in afterTextChanged. It reads TitleBar's mSearchViews and
 * mSearchListener fields at each change, so a listener set after this watcher was added is still
 * used.
 */
package com.welvelix.common.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the title bar's search field: the clear button shows only while there is text, and each
 * change is passed to the search listener.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final TitleBar titleBar;

    public SearchTextWatcher(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable is treated as empty text, which hides the clear button and passes "" to
        // the listener.
        String text = editable == null ? "" : editable.toString();
        // Emptying the field, for example through the clear button, hides the button again on the
        // next change.
        titleBar.mSearchViews.clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        TitleBar.SearchListener listener = titleBar.mSearchListener;
        // With no listener set, only the clear button's visibility is updated.
        if (listener != null) {
            listener.onSearchTextChanged(text);
        }
    }
}
