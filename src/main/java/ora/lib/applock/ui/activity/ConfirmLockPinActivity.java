/*
 * Shows a numeric dial pad that unlocks once the typed digits match the stored PIN hash. Each pad
 * key appends a digit to passwordEntry, and PinTextWatcher reacts to every text change. Once four
 * or more digits are present, the watcher schedules a two-second clear and, when the text has
 * grown, checks it against the "pin_code_hash" preference through LockPasswordHelper.matchesHash.
 * A match cancels the clear, calls onUnlockSucceeded and closes the screen. The fingerprint
 * superclass gets its container through getFingerprintContainer. onCreate must run before any
 * listener fires, because the listeners use passwordEntry and handler.
 */
package ora.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.ui.widget.DialTheme;

import java.util.ArrayList;

import lockcore.AppLockManager;
import lockcore.LockPasswordHelper;

import fingerprint.FingerprintAuthenticator;
import lockui.ForgotPinClickListener;

import ora.lib.applock.ui.view.DialView;

public class ConfirmLockPinActivity extends FingerprintAuthenticator {
    public EditText passwordEntry;
    public ViewGroup fingerprintContainer;

    // Key code 256 clears the entry, any other key code is appended to it
    public final DialView.OnDialPadListener dialPadListener = keyCode -> {
        if (keyCode == 256) {
            passwordEntry.setText("");
        } else {
            // Appends the key code as text, so "12" followed by key 3 becomes "123". Every setText
            // here runs PinTextWatcher again.
            passwordEntry.setText(String.format("%s%s", passwordEntry.getText().toString(), keyCode));
        }
    };
    /**
     * Created in onCreate on the thread that creates the activity, and used only to post and
     * cancel clearPinRunnable.
     */
    public Handler handler;

    /**
     * Clearing the entry also triggers PinTextWatcher, which sees a length of 0 and resets
     * previousLength to 0.
     */
    public final Runnable clearPinRunnable = () -> passwordEntry.setText("");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pin);
        handler = new Handler();

        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        // The forgot-PIN title button is added only when AppLockManager reports that the option is
        // enabled; otherwise the list stays empty.
        if (AppLockManager.getInstance(this).isForgotPasswordEnabled()) {
            titleItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_title_button_forgot),
                    new TitleBar.TextInfo(R.string.forgot_confirm),
                    new ForgotPinClickListener(this)));
        }
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        // The button list is assigned before refresh() so that the redraw picks it up.
        titleBar.mTitleButtonInfos = titleItems;
        configure.setButtonHidden(true);
        configure.setLeftButton(v -> finish());
        configure.refresh();

        passwordEntry = findViewById(R.id.passwordEntry);

        DialView dialpad = findViewById(R.id.dialpad);
        DialTheme colorScheme = new DialTheme(getColor(R.color.icon_strong), getColor(R.color.icon_medium));
        // The start key gets code -1. The end key gets code 256 and an untinted confirm icon, so
        // pressing it goes through the 256 branch of dialPadListener and clears the entry.
        DialView.KeyItem start = new DialView.KeyItem();
        start.code = -1;
        DialView.KeyItem end = new DialView.KeyItem();
        end.code = 256;
        end.iconRes = R.drawable.ic_dial_confirm;
        end.tinted = false;
        SharedPreferences pref = getSharedPreferences("app_lock", 0);
        // The shuffled pad layout is off unless the preference is explicitly true, and also off
        // when the preferences object is null.
        boolean randomEnabled = pref != null && pref.getBoolean("random_password_keyboard_enabled", false);
        dialpad.populate(colorScheme, start, end, randomEnabled);
        dialpad.setOnDialPadListener(dialPadListener);

        SharedPreferences pref2 = getSharedPreferences("app_lock", 0);
        // Tactile feedback defaults to on, both when the key is absent and when the preferences
        // object is null.
        boolean tactileFeedbackEnabled = pref2 == null || pref2.getBoolean("vibration_feedback_enabled", true);
        dialpad.setTactileFeedbackEnabled(tactileFeedbackEnabled);

        passwordEntry.addTextChangedListener(new PinTextWatcher());

        ImageButton removeButton = findViewById(R.id.btn_remove);

        removeButton.setOnClickListener(view -> {
            String editString = passwordEntry.getText().toString();
            // Backspace drops the last character; on an empty entry it does nothing, which avoids
            // substring(0, -1).
            if (!TextUtils.isEmpty(editString)) {
                passwordEntry.setText(editString.substring(0, editString.length() - 1));
            }
        });

        // Long-pressing backspace clears everything. Returning true consumes the event, so the
        // single-character click is not delivered as well.
        removeButton.setOnLongClickListener(view -> {
            passwordEntry.setText("");
            return true;
        });

        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    @Override
    public final ViewGroup getFingerprintContainer() {
        return fingerprintContainer;
    }

    public final class PinTextWatcher implements TextWatcher {
        /**
         * Length seen at the previous check, used to tell deletions from additions. It is reset to
         * 0 whenever the text falls below four characters.
         */
        public int previousLength;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Any pending clear is cancelled on every change, so the two-second timer always
            // counts from the latest edit.
            handler.removeCallbacks(clearPinRunnable);

            String pinText = passwordEntry.getText().toString();
            // Entries shorter than four characters are never checked and start no timer; for
            // example, "123" just waits for more input.
            if (pinText.length() < 4) {
                previousLength = 0;
                return;
            }

            // If four or more digits sit unchanged for 2000 ms without a match, clearPinRunnable
            // wipes them.
            handler.postDelayed(clearPinRunnable, 2000);

            // Only verify when characters were added, not removed
            if (pinText.length() < previousLength) {
                // For example, going from "12345" back to "1234" updates previousLength to 4 and
                // returns without a hash check.
                previousLength = pinText.length();
                return;
            }
            previousLength = pinText.length();
            SharedPreferences pref = getSharedPreferences("app_lock", 0);
            // A missing preferences object or missing key passes null as the hash to matchesHash.
            String pinCodeHash = pref == null ? null : pref.getString("pin_code_hash", null);
            if (LockPasswordHelper.matchesHash(pinText, pinCodeHash)) {
                // The pending clear is cancelled again before finishing, so it cannot fire after a
                // successful unlock.
                handler.removeCallbacks(clearPinRunnable);
                onUnlockSucceeded();
                finish();
            }
        }
    }
}
