/*
 * Runs a two-stage flow held in firstPattern: null means the first drawing, non-null means the
 * user is confirming it. PatternDrawnListener passes each finished drawing to onPatternDrawn. That
 * method rejects a drawing with too few dots or one that does not match, showing the wrong mode
 * and a delayed clear; otherwise it moves to the confirm stage or saves the pattern and finishes.
 * The shared handler and clearPatternRunnable are cancelled on redraw and in onDestroy, so a
 * pending clear cannot reach the view afterwards. showStage keeps the message and button text in
 * step with the stage.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.listener.ChooseLockPatternCloseListener;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import lockcore.LockPasswordHelper;

import logging.Logger2;

import ora.lib.applock.ui.view.PatternDrawnListener;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Sets a new app-lock pattern: drawn once, then again to confirm. The action button redraws (while
 * confirming) or switches to a PIN. Opened from the settings with "to_reset"; InitLockPatternActivity
 * is the first-time setup step.
 */
public class ChooseLockPatternActivity extends BaseActivity {
    public static final Logger2 LOG = Logger2.forClass(ChooseLockPatternActivity.class);
    public static final int INIT_FLAG = 0;
    /** The fewest dots a pattern must connect. */
    public static final int MIN_PATTERN_DOTS = 4;

    public PatternLockViewFixed patternLockView;
    public TextView messageView;
    public Button actionButton;
    /** The first drawing, while the user confirms it; null before. */
    public String firstPattern;
    /**
     * Made with the activity on its thread, so the delayed clears run on that thread's looper.
     */
    public final Handler handler = new Handler();

    /**
     * Puts the view back to the normal mode after the wrong-drawing feedback.
     */
    public final Runnable clearPatternRunnable = () -> {
        patternLockView.clearPattern();
        patternLockView.setViewMode(PatternLockViewFixed.MODE_CORRECT);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pattern);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        configure.setLeftButton(new ChooseLockPatternCloseListener(this));
        configure.refresh();

        messageView = findViewById(R.id.tv_message);
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 16));

        patternLockView = findViewById(R.id.pattern_lock_view);
        patternLockView.patternListeners.add(
                new PatternDrawnListener(patternLockView, handler, clearPatternRunnable, this::onPatternDrawn));
        showStage();
    }

    public final void showStage() {
        if (firstPattern == null) {
            messageView.setText(R.string.msg_draw_new_lock_pattern);
            actionButton.setText(R.string.btn_use_pin);
        } else {
            messageView.setText(R.string.msg_draw_lock_pattern_again);
            actionButton.setText(R.string.btn_redraw);
        }
    }

    public final void onPatternDrawn(String pattern, int dotCount) {
        if (firstPattern == null) {
            // dotCount includes dots filled in automatically between two chosen ones; a drawing
            // through 3 dots gives 3, which is under 4, so it is rejected and firstPattern stays
            // null.
            if (dotCount < MIN_PATTERN_DOTS) {
                patternLockView.setViewMode(PatternLockViewFixed.MODE_WRONG);
                messageView.setText(R.string.msg_lock_pattern_too_short);
                // The wrong drawing stays visible for 1000 ms; touching down again clears it
                // sooner.
                handler.postDelayed(clearPatternRunnable, 1000);
                return;
            }
            firstPattern = pattern;
            // There is no length check in the confirm stage, because the second drawing must equal
            // the first, which already passed.
            patternLockView.clearPattern();
            showStage();
            return;
        }
        // The strings are dot ids in drawing order, so the same dots drawn in another order do not
        // match.
        if (!firstPattern.equals(pattern)) {
            patternLockView.setViewMode(PatternLockViewFixed.MODE_WRONG);
            messageView.setText(R.string.msg_lock_pattern_not_match);
            handler.postDelayed(clearPatternRunnable, 1000);
            return;
        }
        // Input is turned off first, so no further drawing arrives while the screen saves and
        // finishes.
        patternLockView.setInputEnabled(false);
        onPatternEntered(pattern);
    }

    /**
     * The action button (ViewClickListener case 16): redraw while confirming, otherwise switch to a PIN.
     */
    public final void handleActionClick() {
        if (firstPattern != null) {
            firstPattern = null;
            // The pending clear is cancelled and run at once, so the view resets now rather than
            // after the delay.
            handler.removeCallbacks(clearPatternRunnable);
            clearPatternRunnable.run();
            showStage();
        } else {
            goToNextStep();
        }
    }

    /**
     * The pattern was drawn twice alike: save it as the lock (type pattern).
     */
    public void onPatternEntered(String pattern) {
        LockPasswordHelper.savePattern(this, pattern);
        Toast.makeText(this, R.string.toast_lock_pattern_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Switches to setting a PIN instead.
     */
    public void goToNextStep() {
        Intent intent = new Intent(this, ChooseLockPinActivity.class);
        // Passes on "to_reset" (default false), so the PIN screen opens in the same mode.
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        // 0 and 0 turn off the transition animation, so the switch looks like a swap on the spot.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops any pending clear before the activity is torn down.
        handler.removeCallbacks(clearPatternRunnable);
        super.onDestroy();
    }
}
