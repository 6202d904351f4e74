/*
 * Full-screen lock screen that accepts either a pattern or a numeric PIN and leaves every decision
 * to a Callback. A pattern is checked once it is drawn. PIN digits from the DialView are appended
 * to the entry field, whose watcher checks input of four or more characters each time it grows and
 * also schedules a delayed check. The title bar menu is filled when the view is attached, so the
 * callback and lock type should be set before attaching. Setters switch the fingerprint areas, the
 * disguise force-stop dialog and the feedback options.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import java.util.ArrayList;

import permissionguide.TaskRunnable;

import app.ui.widget.DialTheme;

import app.ui.widget.MenuCheckTitleBar;
import app.ui.widget.ClearTextLongClickListener;
import app.ui.widget.MenuTitleBar;

import logging.Logger2;

import app.shell.ClickAction;

public final class LockingView extends FrameLayout {
    public static final Logger2 logger = Logger2.forClass(LockingView.class);
    /** Digit letters on the dark lock screen: white at 60%. */
    public static final int LOCK_SUBTITLE_COLOR = 0x99FFFFFF;

    /**
     * Patterns are checked through checkPassword, and PIN entries through checkPasswordInput.
     */
    public interface Callback {
        boolean canForgetPassword();

        void onCancel();

        void onForgotPassword();

        boolean checkPassword(String password);

        boolean checkPasswordInput(String password);

        void onPatternPassed();

        void onPatternFailed(String password);

        void bindForceStopDialog(FakeForceStopDialogView forceStopDialog);

        void bindBackgroundImage(ImageView backgroundImage);

        void bindAppIcon(ImageView appBigIcon);

        boolean isBreakInAlertsEnabled();

        /** Lock screen menu: 1 forgot password, 2 settings, 3 do not lock this app. */
        void onMenuAction(int action);

        /** Lock screen menu toggles: 4 hide pattern path. */
        void onOptionChanged(int type, boolean enabled);

        void onRetryFingerprint();

        /** The fake force-stop dialog was long-pressed away: the real lock is shown. */
        void onFakeForceStopHidden();
    }

    public Callback callback;

    /**
     * 1 shows the pattern view and any other value shows the PIN area; the title bar menu also
     * uses 1 and 2 to choose its toggle.
     */
    public int lockType = 1;
    public boolean disguiseMode = false;

    public final ViewGroup topFingerprintContainer;
    public final ViewGroup bottomFingerprintContainer;
    public final ImageView backgroundImage;
    public final ImageView appBigIcon;
    public final DialView dialPad;
    public final PatternLockViewFixed patternLockView;
    public final View pinArea;
    public final EditText passwordEntry;
    public final View passwordArea;
    public final View disguiseLockContainer;
    public final FakeForceStopDialogView forceStopDialog;
    public final MenuCheckTitleBar randomKeyboardItem;
    public final MenuCheckTitleBar patternPathItem;
    public LockingTitleBar titleBar;

    /**
     * Wipes a failed pattern; it is posted one second after a failure and cancelled when the
     * pattern is cleared first.
     */
    public final Runnable resetPatternRunnable = new Runnable() {
        @Override
        public final void run() {
            patternLockView.clearPattern();
        }
    };

    public final TaskRunnable passwordCheckRunnable;

    public LockingView(Context context) {
        super(context);

        PatternLockListener patternListener = new PatternLockListener() {
            @Override
            public void onPatternCleared() {
                // A pattern cleared some other way cancels the pending delayed clear, so it cannot
                // fire later on a new pattern.
                removeCallbacks(resetPatternRunnable);
            }

            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCellAdded() {
            }

            @Override
            public void onPatternDetected(ArrayList pattern) {
                // The drawn cells become a string for the callback. A passing check sets mode 0
                // and unlocks; a failing one reports the string, sets mode 2 and schedules the
                // clear one second later.
                String passwordStr = PatternLockViewFixed.patternToString(patternLockView, pattern);
                Callback callback = LockingView.this.callback;
                if (callback == null || !callback.checkPassword(passwordStr)) {
                    LockingView.this.callback.onPatternFailed(passwordStr);
                    patternLockView.setViewMode(2);
                    postDelayed(resetPatternRunnable, 1000L);
                } else {
                    patternLockView.setViewMode(0);
                    LockingView.this.callback.onPatternPassed();
                }
            }
        };

        DialView.OnDialPadListener padListener = new DialView.OnDialPadListener() {
            @Override
            public void onKeyPressed(int code) {
                // Any code other than the check-mark key's 256 is a digit from 0 to 9 and is
                // appended; the -1 placeholder never reaches here because it has no click
                // listener.
                if (code != 256) {
                    passwordEntry.append(String.valueOf(code));
                    return;
                }
                // The check-mark key: an entry that does not open the lock counts as a failed try
                // and is wiped; a right entry has already been taken by the text watcher.
                String entered = passwordEntry.getText().toString();
                // An empty entry is ignored, so pressing the check mark with nothing typed does
                // not count as a failed try.
                if (entered.isEmpty() || callback == null || callback.checkPasswordInput(entered)) {
                    return;
                }
                callback.onPatternFailed(entered);
                passwordEntry.setText("");
            }
        };

        // The watcher posts this 2 s after the entry reaches four or more characters, and every
        // later edit removes it.
        passwordCheckRunnable = new TaskRunnable(this, 15);

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_NoBackground);
        // Inflating through a cloned inflater applies the NoBackground theme to the layout without
        // changing the context this view holds.
        View view = LayoutInflater.from(context).cloneInContext(contextThemeWrapper).inflate(R.layout.view_locking, this);

        int uiOption =
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Sticky immersive fullscreen hides the status and navigation bars and lays the view out
        // as if they were absent, so the lock covers the whole screen.
        view.setSystemUiVisibility(uiOption);

        backgroundImage = view.findViewById(R.id.iv_background);
        bottomFingerprintContainer = view.findViewById(R.id.rl_fingerprint_container_bottom);
        topFingerprintContainer = view.findViewById(R.id.rl_fingerprint_container_top);
        appBigIcon = view.findViewById(R.id.iv_app_big_icon);
        disguiseLockContainer = view.findViewById(R.id.rl_disguise_lock_container);
        // disguiseMode is still false here, so the container starts hidden until
        // setDisguiseLockModeEnabled(true) is called.
        disguiseLockContainer.setVisibility(disguiseMode ? VISIBLE : GONE);

        forceStopDialog = disguiseLockContainer.findViewById(R.id.dialog_force_stop);
        forceStopDialog.setFakeForceStopListener(new FakeForceStopHandler(this, context));

        patternLockView = view.findViewById(R.id.pattern_lock_view);
        patternLockView.patternListeners.add(patternListener);

        pinArea = view.findViewById(R.id.v_pin_area);
        passwordArea = view.findViewById(R.id.rl_input_password_area);
        passwordEntry = view.findViewById(R.id.passwordEntry);
        dialPad = view.findViewById(R.id.dialpad);

        // Digit labels are white and letter subtitles white at 60%. The left cell is an inert
        // placeholder with code -1, and the right one a black-tinted check mark with code 256,
        // which padListener treats as submit.
        DialTheme dialPadTheme = new DialTheme(Color.WHITE, LOCK_SUBTITLE_COLOR);
        DialView.KeyItem leftKey = new DialView.KeyItem();
        leftKey.code = -1;
        DialView.KeyItem rightKey = new DialView.KeyItem();
        rightKey.iconRes = R.drawable.ic_dialpad_checkmark;
        rightKey.tinted = true;
        rightKey.code = 256;
        // The first keypad is in fixed order; setRandomPasswordKeyboard rebuilds it.
        dialPad.populate(dialPadTheme, leftKey, rightKey, false);

        dialPad.setOnDialPadListener(padListener);
        passwordEntry.addTextChangedListener(new PasswordWatcher());

        View removeButton = view.findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 18));
        removeButton.setOnLongClickListener(new ClearTextLongClickListener(this));

        // The menu toggles are created up front so the setters can set their checked state before
        // onAttachedToWindow adds them to the popup.
        patternPathItem = new MenuCheckTitleBar(context);
        randomKeyboardItem = new MenuCheckTitleBar(context);
    }

    public final void setLockingViewCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setLockType(int type) {
        // The field starts at 1, so setLockType(1) on a new view returns here and keeps the
        // visibility the layout was inflated with.
        if (lockType == type) {
            return;
        }
        lockType = type;
        if (type == 1) {
            patternLockView.setVisibility(VISIBLE);
            pinArea.setVisibility(GONE);
        } else {
            patternLockView.setVisibility(GONE);
            pinArea.setVisibility(VISIBLE);
        }
    }

    public final void setVibrationFeedbackEnabled(boolean enabled) {
        dialPad.setTactileFeedbackEnabled(enabled);
        patternLockView.setTactileFeedbackEnabled(enabled);
    }

    public final void setRandomPasswordKeyboard(boolean enabled) {
        // Rebuilds all twelve keys with the same theme and extra keys as the constructor, shuffled
        // when enabled, then shows the choice in the menu toggle; text already typed stays in the
        // entry.
        DialView dialPadView = dialPad;
        DialTheme dialPadTheme = new DialTheme(Color.WHITE, LOCK_SUBTITLE_COLOR);
        DialView.KeyItem leftKey = new DialView.KeyItem();
        leftKey.code = -1;
        DialView.KeyItem rightKey = new DialView.KeyItem();
        rightKey.iconRes = R.drawable.ic_dialpad_checkmark;
        rightKey.tinted = true;
        rightKey.code = 256;
        dialPadView.populate(dialPadTheme, leftKey, rightKey, enabled);
        randomKeyboardItem.setMenuChecked(enabled);
    }

    public final void setDisguiseLockModeEnabled(boolean enable) {
        disguiseMode = enable;
        View view = disguiseLockContainer;
        if (view != null) {
            view.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public final void setFingerprintVisibility(boolean visibility) {
        // true shows only the bottom fingerprint area; false hides both while keeping their space,
        // since INVISIBLE is used rather than GONE.
        if (visibility) {
            topFingerprintContainer.setVisibility(INVISIBLE);
            bottomFingerprintContainer.setVisibility(VISIBLE);
        } else {
            bottomFingerprintContainer.setVisibility(INVISIBLE);
            topFingerprintContainer.setVisibility(INVISIBLE);
        }
    }

    public final void setHidePatternPath(boolean hidePatternPath) {
        // Stealth mode and the menu check mark change together so the menu matches the pattern
        // view.
        patternLockView.setInStealthMode(hidePatternPath);
        patternPathItem.setMenuChecked(hidePatternPath);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();

        // The title bar must exist in the inflated layout under this id; it is looked up on
        // attach, not in the constructor.
        LockingTitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBar = titleBar;
        Callback callback = this.callback;

        // The forget-password entry appears only when a callback is already set and allows it.
        // Items are added in this order: forget password, settings, do not lock, then one toggle
        // for the lock type.
        if (callback != null && callback.canForgetPassword()) {
            MenuTitleBar forgetItem = new MenuTitleBar(context);
            ClickAction clickListener = new ClickAction(this, 9);
            forgetItem.titleView.setText(R.string.item_title_forget_password);
            forgetItem.titleView.setOnClickListener(clickListener);
            titleBar.addPopupItem(forgetItem);
        }

        MenuTitleBar settingsItem = new MenuTitleBar(context);
        com.applovin.impl.listeners.ViewClickListener settingsClickListener = new com.applovin.impl.listeners.ViewClickListener(this, 18);
        settingsItem.titleView.setText(com.ironsource.sdk.mediation.R.string.settings);
        settingsItem.titleView.setOnClickListener(settingsClickListener);
        titleBar.addPopupItem(settingsItem);

        MenuTitleBar notLockItem = new MenuTitleBar(context);
        j_2 clickAction = new j_2(this, 12);
        notLockItem.titleView.setText(R.string.item_title_do_not_lock_app);
        notLockItem.titleView.setOnClickListener(clickAction);
        titleBar.addPopupItem(notLockItem);

        // Type 1 adds the hide-pattern-path toggle and type 2 the random-keyboard toggle; any
        // other type adds no toggle and is only logged.
        int currentLockType = lockType;
        if (currentLockType == 1) {
            MenuCheckTitleBar patternItem = patternPathItem;
            com.applovin.impl.mediation.debugger.ui.testmode.d_2 patternClickListener =
                    new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 16);
            patternItem.titleView.setText(R.string.item_title_hidden_lock_pattern_path);
            patternItem.setOnClickListener(patternClickListener);
            titleBar.addPopupItem(patternPathItem);
        } else if (currentLockType == 2) {
            MenuCheckTitleBar keyboardItem = randomKeyboardItem;
            com.applovin.impl.mediation.debugger.ui.testmode.e_2 keyboardClickListener =
                    new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 8);
            keyboardItem.titleView.setText(R.string.item_title_random_password_keyboard);
            keyboardItem.setOnClickListener(keyboardClickListener);
            titleBar.addPopupItem(randomKeyboardItem);
        } else {
            String message = "Unknown lock type: " + lockType;
            logger.d(message, null);
        }

        Callback c = this.callback;
        // Lets the callback fill the disguise dialog, the background and the app icon; this step
        // is skipped when no callback was set before attaching.
        if (c != null) {
            c.bindForceStopDialog(forceStopDialog);
            this.callback.bindBackgroundImage(backgroundImage);
            this.callback.bindAppIcon(appBigIcon);
        }
    }

    public final void shake() {
        Context context = getContext();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        // The same shake animation runs on whichever fingerprint areas are visible now; hidden
        // ones are left alone.
        if (bottomFingerprintContainer.getVisibility() == VISIBLE) {
            bottomFingerprintContainer.startAnimation(animation);
        }
        if (topFingerprintContainer.getVisibility() == VISIBLE) {
            topFingerprintContainer.startAnimation(animation);
        }
    }

    public final class PasswordWatcher implements TextWatcher {
        /**
         * Entry length at the last edit of four or more characters, reset to 0 below four; it
         * tells typing apart from deleting.
         */
        public int lastLength;

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit first cancels the pending delayed check, so that check runs only after 2
            // s with no changes.
            removeCallbacks(passwordCheckRunnable);
            String enteredPassword = passwordEntry.getText().toString();
            int len = enteredPassword.length();
            if (len < 4) {
                lastLength = 0;
            } else {
                TaskRunnable checkPasswordRunnable = passwordCheckRunnable;
                postDelayed(checkPasswordRunnable, 2000L);
                // Deleting only reschedules the delayed check. Growing the entry also checks it at
                // once, and on a match cancels the delayed check and unlocks. E.g. typing 1, 2, 3,
                // 4 checks "1234" on the fourth key. Deleting the 5 from "12345" leaves "1234"
                // unchecked until the delay passes. Reaching "123" resets the length to 0 with
                // nothing scheduled.
                if (len < lastLength) {
                    lastLength = len;
                } else {
                    lastLength = len;
                    Callback callback = LockingView.this.callback;
                    if (callback != null && callback.checkPasswordInput(enteredPassword)) {
                        removeCallbacks(checkPasswordRunnable);
                        LockingView.this.callback.onPatternPassed();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }
    }
}
