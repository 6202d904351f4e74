package ora.lib.securebrowser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.clicklistener.ClickListener;

import browser.ThemedBrowserActivity;

import clean.master.antivirus.battery.ora.R;

import presenter.DeveloperPresenter;

/**
 * The secure browser's URL editor (opened from the URL field of the home page and the location
 * bar with the current URL in the "url" extra): the typed URL or search words go back to the
 * browser as the "url" result. Cancel (back) returns no result.
 */
public class WebBrowserEditUrlActivity extends ThemedBrowserActivity<DeveloperPresenter> {
    public EditText urlEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_edit_url);

        urlEditText = findViewById(R.id.et_url);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            urlEditText.setText(url);
            urlEditText.selectAll();
        }
        urlEditText.setOnEditorActionListener((v, actionId, event) -> {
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
    }

    /** Hands the typed text to the browser; empty text returns nothing (the browser shows home). */
    public void submit() {
        String text = urlEditText.getText() == null ? "" : urlEditText.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("url", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Opened without a transition; closes without one too.
        overridePendingTransition(0, 0);
    }
}
