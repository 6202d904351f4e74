/*
 * Lets the user edit or type an address. The text is handed to the presenter trimmed on every
 * change, and the presenter answers with matching history through showAlbum and the clipboard's
 * address through showClipboardUrl. Go, Enter or a picked entry ends the screen with the text as
 * its result. The adapter holds the cursor on screen; this activity swaps it in, closes each one
 * it replaces, and closes the last one on destroy.
 */
package ora.lib.securebrowser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.media3.common.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.browser.db.CursorColumns;

import app.clicklistener.ClickListener;

import browser.ThemedBrowserActivity;
import browser.adapter.HistoryAdapter;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import gallery.EditUrlPresenterContract;
import gallery.EditUrlView;

import mvp.PresenterBinding;

import ora.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The secure browser's URL editor (opened from the URL field of the home page and the location
 * bar with the current URL in the "url" extra): the typed URL or search words go back to the
 * browser as the "url" result. While typing, the visited pages that match are listed, with the
 * clipboard's address first; a tap on one returns it. Cancel (back) returns no result.
 */
@PresenterBinding(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends ThemedBrowserActivity<EditUrlPresenterContract> implements EditUrlView {
    public EditText urlEditText;
    public HistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_edit_url);

        urlEditText = findViewById(R.id.et_url);
        String url = getIntent().getStringExtra("url");
        // A blank page leaves the field empty rather than showing about:blank; a real address is
        // selected whole, so the first key typed replaces it.
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            urlEditText.setText(url);
            urlEditText.selectAll();
        }
        urlEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Go action and a hardware Enter press both submit. Only the key-down
            // is taken, so one press submits once, and returning true stops the field from
            // handling it further.
            if (actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        urlEditText.requestFocus();

        findViewById(R.id.iv_clear).setOnClickListener(new ClickListener(this, 6));
        findViewById(R.id.btn_go).setOnClickListener(v -> submit());
        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());

        // The adapter hands a picked address back to this screen, the dispatcher's target (no case of its own).
        historyAdapter = new HistoryAdapter(this, new y_2(this, 28));
        ThinkRecyclerView historyList = findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, reaches the presenter trimmed, e.g.
                // "  news " arrives as "news".
                presenterDelegate.getPresenter().saveUrl(s.toString().trim());
            }
        });
        // The prefilled address was set before the watcher was added, so it is handed over here
        // once; without this the presenter would not see it until the first edit.
        presenterDelegate.getPresenter().saveUrl(urlEditText.getText().toString().trim());
    }

    /** Hands the typed text to the browser; empty text returns nothing (the browser shows home). */
    public void submit() {
        // Cancel goes through finish without setResult, while this path always sets RESULT_OK,
        // with the extra holding the trimmed text, e.g. " a.com " as "a.com".
        String text = urlEditText.getText() == null ? "" : urlEditText.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("url", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showAlbum(CursorColumns result) {
        // The new cursor is put in place and the list redrawn before the old one is closed, so the
        // adapter never reads a closed cursor.
        CursorColumns old = historyAdapter.cursorWrapper;
        historyAdapter.cursorWrapper = result;
        historyAdapter.notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void showClipboardUrl(String url) {
        historyAdapter.setClipboardUrl(url);
    }

    @Override
    public void onDestroy() {
        // The adapter's current cursor is closed here, since showAlbum only closes the cursors it
        // replaces.
        if (historyAdapter.cursorWrapper != null) {
            historyAdapter.cursorWrapper.close();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Opened without a transition; closes without one too.
        overridePendingTransition(0, 0);
    }
}
