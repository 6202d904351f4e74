/*
 * Extends FingerprintAuthenticator and gives it the fingerprint container, while the pattern path
 * checks each finished drawing against the "pattern_code_hash" preference through
 * LockPasswordHelper.matchesPattern. A match cancels any pending clear, calls onUnlockSucceeded
 * and finishes; a miss shows the wrong mode and clears after one second. The stealth and vibration
 * settings are read from the "app_lock" preferences once, in onCreate, so a change takes effect
 * the next time the screen opens.
 */
package ora.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import fingerprint.FingerprintAuthenticator;

import java.util.ArrayList;

import lockcore.AppLockManager;
import lockcore.LockPasswordHelper;

import lockui.ForgotPinClickListener;

import ora.lib.applock.ui.view.PatternDrawnListener;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Confirms the app-lock pattern drawn on the pattern view, against the stored pattern hash.
 */
public class ConfirmLockPatternActivity extends FingerprintAuthenticator {
    public PatternLockViewFixed patternLockView;
    public TextView messageView;
    public ViewGroup fingerprintContainer;
    public final Handler handler = new Handler();

    public final Runnable clearPatternRunnable = () -> {
        patternLockView.clearPattern();
        patternLockView.setViewMode(PatternLockViewFixed.MODE_CORRECT);
        // The clear also puts the normal prompt back in place of the wrong-pattern message.
        messageView.setText(R.string.msg_draw_lock_pattern);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pattern);

        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        // The forgot button is added only when AppLockManager allows it; otherwise the title bar
        // gets an empty list.
        if (AppLockManager.getInstance(this).isForgotPasswordEnabled()) {
            titleItems.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_title_button_forgot),
                    new TitleBar.TextInfo(R.string.forgot_confirm),
                    new ForgotPinClickListener(this)));
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        // The button list is assigned before refresh, so refresh draws it.
        titleBar.mTitleButtonInfos = titleItems;
        configure.setLeftButton(v -> onBackPressed());
        configure.refresh();

        messageView = findViewById(R.id.tv_message);
        messageView.setText(R.string.msg_draw_lock_pattern);

        SharedPreferences pref = getSharedPreferences("app_lock", 0);
        patternLockView = findViewById(R.id.pattern_lock_view);
        // When a key is absent, the path is shown and vibration stays on.
        patternLockView.setInStealthMode(pref != null && pref.getBoolean("hide_pattern_path_enabled", false));
        patternLockView.setTactileFeedbackEnabled(pref == null || pref.getBoolean("vibration_feedback_enabled", true));
        patternLockView.patternListeners.add(new PatternDrawnListener(patternLockView, handler, clearPatternRunnable,
                (pattern, dotCount) -> checkPattern(pattern)));

        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    public final void checkPattern(String pattern) {
        SharedPreferences pref = getSharedPreferences("app_lock", 0);
        String patternCodeHash = pref == null ? null : pref.getString("pattern_code_hash", null);
        if (LockPasswordHelper.matchesPattern(pattern, patternCodeHash)) {
            // Cancelled before finishing, so the clear cannot run on a closing screen.
            handler.removeCallbacks(clearPatternRunnable);
            onUnlockSucceeded();
            finish();
            return;
        }
        patternLockView.setViewMode(PatternLockViewFixed.MODE_WRONG);
        messageView.setText(R.string.msg_wrong_lock_pattern);
        handler.postDelayed(clearPatternRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(clearPatternRunnable);
        super.onDestroy();
    }

    @Override
    public final ViewGroup getFingerprintContainer() {
        return fingerprintContainer;
    }
}
