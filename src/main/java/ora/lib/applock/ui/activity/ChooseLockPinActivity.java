/*
 * Runs the same two-stage flow as the pattern screen, held in firstPin. Keys on the DialView
 * append digits to passwordEntry, and the check-mark key passes the text to onPinConfirmed. That
 * method rejects a short PIN, moves to the confirm stage, rejects a mismatch while staying in that
 * stage, or saves the PIN and finishes. The action button either returns to the first stage or
 * opens pattern setup, carrying "to_reset" along. The remove button deletes the last digit, and a
 * long press clears the entry.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.ui.widget.DialTheme;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import lockcore.LockPasswordHelper;

import logging.Logger2;

import ora.lib.applock.ui.view.DialView;

/**
 * Sets a new app-lock PIN on the dial pad: typed once, then again to confirm (check-mark key). The
 * action button retypes (while confirming) or switches to a pattern. Opened from the settings with
 * "to_reset"; InitLockPinActivity is the first-time setup step.
 */
public class ChooseLockPinActivity extends BaseActivity {
    public static final Logger2 LOG = Logger2.forClass(ChooseLockPinActivity.class);
    /** The fewest digits a PIN must have. */
    public static final int MIN_PIN_LENGTH = 4;
    /** Dial-pad code of the check-mark key. */
    public static final int KEY_CONFIRM = 256;

    public EditText passwordEntry;
    public TextView messageView;
    public Button actionButton;
    /** The first entry, while the user confirms it; null before. */
    public String firstPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        // The back arrow only finishes; nothing is saved.
        configure.setLeftButton(v -> finish());
        configure.refresh();

        messageView = findViewById(R.id.tv_message);
        passwordEntry = findViewById(R.id.passwordEntry);
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(v -> {
            // Retype drops the first PIN and the typed text, returning to the first stage.
            if (firstPin != null) {
                firstPin = null;
                passwordEntry.setText("");
                showStage();
            } else {
                openPatternSetup();
            }
        });

        DialView dialpad = findViewById(R.id.dialpad);
        DialView.KeyItem start = new DialView.KeyItem();
        // -1: an empty cell
        start.code = -1;
        DialView.KeyItem end = new DialView.KeyItem();
        end.code = KEY_CONFIRM;
        end.iconRes = R.drawable.ic_dialpad_checkmark;
        end.tinted = true;
        dialpad.populate(new DialTheme(getColor(R.color.icon_strong), getColor(R.color.icon_medium)), start, end, false);
        dialpad.setOnDialPadListener(keyCode -> {
            if (keyCode == KEY_CONFIRM) {
                onPinConfirmed(passwordEntry.getText().toString());
            } else {
                // Any code other than KEY_CONFIRM is appended as decimal text; code 7 appends "7".
                passwordEntry.append(String.valueOf(keyCode));
            }
        });

        ImageButton removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(view -> {
            String text = passwordEntry.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Drops the last character; an empty entry is left alone.
                passwordEntry.setText(text.substring(0, text.length() - 1));
            }
        });
        removeButton.setOnLongClickListener(view -> {
            // Clears the whole entry; returning true consumes the long press, so no click follows.
            passwordEntry.setText("");
            return true;
        });
        showStage();
    }

    public final void showStage() {
        if (firstPin == null) {
            messageView.setText(R.string.msg_enter_new_pin);
            actionButton.setText(R.string.btn_use_pattern);
        } else {
            messageView.setText(R.string.msg_enter_pin_again);
            actionButton.setText(R.string.btn_retype);
        }
    }

    public final void onPinConfirmed(String pin) {
        if (firstPin == null) {
            // Length counts characters: "123" is rejected and "1234" accepted, and there is no
            // upper limit here.
            if (pin.length() < MIN_PIN_LENGTH) {
                messageView.setText(R.string.msg_pin_too_short);
                return;
            }
            firstPin = pin;
            passwordEntry.setText("");
            showStage();
            return;
        }
        // A mismatch keeps firstPin, so the user stays in the confirm stage and types again; only
        // the action button goes back to the first stage.
        if (!firstPin.equals(pin)) {
            messageView.setText(R.string.msg_pin_not_match);
            passwordEntry.setText("");
            return;
        }
        savePin(pin);
    }

    /**
     * The PIN was typed twice alike: save it as the lock (type PIN).
     */
    public void savePin(String pin) {
        LockPasswordHelper.savePin(this, pin);
        Toast.makeText(this, R.string.toast_lock_pin_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Switches to drawing a pattern instead.
     */
    public void openPatternSetup() {
        Intent intent = new Intent(this, ChooseLockPatternActivity.class);
        // Passes on "to_reset" (default false), so the pattern screen opens in the same mode.
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
