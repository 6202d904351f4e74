/*
 * Full-screen lock shown over a locked app. onCreate reads the shared lock configuration and the
 * intent's package and disguise extras, builds a LockingView around lockingCallback, and starts
 * fingerprint recognition. The callback checks pattern and PIN input against stored hashes and
 * records failures with the break-in manager. On success it finishes and posts
 * UnlockAppSucceedEvent for the package. AppLockingScreenController reaches a running screen
 * through EventBus events that finish it or restart fingerprint recognition. The static showing
 * flag is set in onCreate and cleared in finish and onDestroy.
 */
package ora.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.os.CancellationSignal;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import fingerprint.FingerprintAuthListener;

import app.applock.AppIconLoader;

import app.lock.AppLockManager;
import lockcore.BreakInAlertManager;
import lockcore.LockManagerProvider;
import lockcore.LockPasswordHelper;

import events.UnlockAppSucceedEvent;

import app.packageinfo.PackageKey;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.LockingView;

import org.greenrobot.eventbus.ThreadMode;

import analytics.Analytics;

import org.greenrobot.eventbus.Subscribe;

public class AppLockingActivity extends BaseActivity {
    public static final Logger2 log = Logger2.forClass(AppLockingActivity.class);

    /**
     * Static and volatile because AppLockingScreenController.isShowing reads it without a
     * reference to this activity, possibly from another thread.
     */
    public static volatile boolean isLockingScreenShowing = false;
    /**
     * Starts from the intent extra and is cleared once the fake force-stop view is hidden.
     */
    public boolean disguiseLockModeEnabled = false;
    public LockingView lockingView;
    public String lockedPackageName;
    /**
     * Taken once in onCreate. The callbacks and setupFingerprint read it, so none of them may run
     * before onCreate.
     */
    public LockingScreenController.LaunchConfigData launchConfig;
    /** The fingerprint recognition this screen started last; cancelled when the screen finishes. */
    public CancellationSignal fingerprintSignal;
    public final LockingView.Callback lockingCallback = new LockingView.Callback() {
        @Override
        public final void onFakeForceStopHidden() {
            disguiseLockModeEnabled = false;
        }

        @Override
        public final void bindForceStopDialog(final FakeForceStopDialogView fakeForceStopDialogView) {
            // Loads the locked package's label so the fake force-stop message can name the app.
            PackageKey packageKey = new PackageKey(lockedPackageName);
            packageKey.loadLabel(AppLockingActivity.this);
            fakeForceStopDialogView.setDialogMessage(AppLockingActivity.this.getString(
                    R.string.dialog_message_fake_force_stop, new Object[]{packageKey.label}));
        }

        @Override
        public final void onCancel() {
            AppLockingActivity.this.finish();
        }

        @Override
        public final boolean checkPassword(String param) {
            // A missing pattern hash is logged and treated as a mismatch, so no input passes.
            String confirmPatternCodeHash = launchConfig.patternCodeHash;
            if (confirmPatternCodeHash == null) {
                log.error("mLaunchLockingConfigData.patternCodeHash is null", null);
                return false;
            }

            return LockPasswordHelper.matchesPattern(param, confirmPatternCodeHash);
        }

        @Override
        public final boolean checkPasswordInput(String param) {
            // The same rule applies to PINs: without a stored hash, every entry is rejected.
            String confirmPinCodeHash = launchConfig.pinCodeHash;
            if (confirmPinCodeHash == null) {
                log.error("mLaunchLockingConfigData.pinCodeHash is null", null);
                return false;
            }

            return LockPasswordHelper.matchesPin(param, confirmPinCodeHash);
        }

        @Override
        public final boolean isBreakInAlertsEnabled() {
            return BreakInAlertManager.getInstance(AppLockingActivity.this).alertConfig.enabled;
        }

        // finish runs before the event is posted, so by the time subscribers hear of the unlock
        // the showing flag is false and fingerprint cancellation has been requested.
        // FingerprintAuthCallback reuses this path for a fingerprint success.
        @Override
        public final void onPatternPassed() {
            Logger2 logger = AppLockingActivity.log;
            AppLockingActivity.this.finish();
            EventBus.getDefault().post(new UnlockAppSucceedEvent(lockedPackageName));
        }

        @Override
        public final void onPatternFailed(String input) {
            // Each failed entry is recorded with the lock type, the package and the entered input,
            // using the application context.
            BreakInAlertManager manager = BreakInAlertManager.getInstance(AppLockingActivity.this.getApplicationContext());
            manager.recordBreakIn(launchConfig.lockType, lockedPackageName, input);
        }

        @Override
        public final void bindAppIcon(ImageView bluredImageView) {
            AppIconLoader.loadAppIcon(AppLockingActivity.this, lockedPackageName, bluredImageView);
        }

        @Override
        public final void bindBackgroundImage(ImageView bluredImageView) {
            AppIconLoader.loadBlurredBackground(AppLockingActivity.this, lockedPackageName, bluredImageView);
        }

        @Override
        public final void onOptionChanged(final int type, final boolean bl) {
            // Only option type 4 is handled: the setting is saved and applied to the visible
            // pattern view at once. Other types are ignored.
            if (type == 4) {
                AppLockManager.getInstance(AppLockingActivity.this).setHidePatternPathEnabled(bl);
                lockingView.setHidePatternPath(bl);
            }
        }

        @Override
        public final void onMenuAction(final int type) {
            // Action 1 opens the password reset screen, and it is also what onForgotPassword
            // sends. Action 2 calls showLockScreen with 1 and no package, and action 3 calls it
            // with 3 and the locked package. Other values do nothing.
            switch (type) {
                case 1:
                    Intent intent = new Intent(AppLockingActivity.this, AppLockResetPasswordActivity.class);
                    startActivityLogged(AppLockingActivity.this, intent);
                    break;
                case 2:
                    AppLockManager.showLockScreen(AppLockingActivity.this, 1, null, false, true, false);
                    break;
                case 3:
                    AppLockManager.showLockScreen(AppLockingActivity.this, 3, lockedPackageName, false, true, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final boolean canForgetPassword() {
            // Fully qualified because a different class with the same simple name,
            // app.lock.AppLockManager, is imported.
            return lockcore.AppLockManager.getInstance(AppLockingActivity.this).isForgotPasswordEnabled();
        }

        @Override
        public final void onForgotPassword() {
            onMenuAction(1);
        }

        @Override
        public final void onRetryFingerprint() {
            Logger2 logger = AppLockingActivity.log;
            setupFingerprint();
        }
    };

    /**
     * Clears the showing flag and cancels the fingerprint recognition started last, then closes.
     * The unlock, cancel, back and dismiss paths all go through here.
     */
    @Override
    public final void finish() {
        isLockingScreenShowing = false;
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
        }
        super.finish();
    }

    /**
     * Back leads to the home screen instead of the locked app. If starting the home screen throws,
     * the error is logged and the lock stays up.
     */
    @Override
    public final void onBackPressed() {
        final Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        try {
            startActivityLogged(this, intent);
            finish();
        } catch (final Exception e) {
            log.error(null, e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLockingScreenShowing = true;
        LockingScreenController configManager = LockingScreenController.getInstance(this);
        launchConfig = configManager.config;
        Intent intent = getIntent();
        // These extras are written by AppLockingScreenController.showForPackage; a missing package
        // name leaves the field null.
        lockedPackageName = intent.getStringExtra("package_name");
        disguiseLockModeEnabled = intent.getBooleanExtra("disguise_lock_mode_enabled", false);

        lockingView = new LockingView(this);
        lockingView.setFitsSystemWindows(false);
        lockingView.setDisguiseLockModeEnabled(disguiseLockModeEnabled);
        lockingView.setLockType(launchConfig.lockType);
        lockingView.setHidePatternPath(launchConfig.hidePatternPathEnabled);
        lockingView.setRandomPasswordKeyboard(launchConfig.randomPasswordKeyboardEnabled);
        lockingView.setFingerprintVisibility(launchConfig.fingerprintUnlockEnabled);
        lockingView.setLockingViewCallback(lockingCallback);
        lockingView.setVibrationFeedbackEnabled(launchConfig.vibrationFeedbackEnabled);
        setupFingerprint();

        setContentView(lockingView);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate so events stop reaching a destroyed screen. The
        // flag is cleared here too in case finish was never called.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        isLockingScreenShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissLockingScreenEvent(final AppLockingScreenController.DismissLockingScreenEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFingerprintEvent(final AppLockingScreenController.ReInitFingerprintEvent event) {
        setupFingerprint();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().trackScreen("activity_locking_screen");
    }

    @Override
    public final void onStop() {
        super.onStop();
        overridePendingTransition(0, 0);
    }

    /**
     * Does nothing unless fingerprint unlock is enabled. Otherwise it starts recognition with a
     * listener that shakes the view on failure and shows a short toast for error 1. On success the
     * listener finishes and posts the unlock event, as onPatternPassed does.
     */
    public final void setupFingerprint() {
        if (launchConfig.fingerprintUnlockEnabled) {
            LockManagerProvider.getInstance(this).startIdentify(new FingerprintAuthListener() {

                @Override
                public final void onAuthFailed() {
                    lockingView.shake();
                }

                @Override
                public final void onAuthSuccess() {
                    Logger2 logger = AppLockingActivity.log;
                    AppLockingActivity.this.finish();
                    EventBus.getDefault().post(new UnlockAppSucceedEvent(lockedPackageName));
                }

                @Override
                public final void onAuthError(final int errorId) {
                    if (errorId == 1) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(AppLockingActivity.this, getString(R.string.toast_try_too_many_with_fingerprint), 0).show();
                    }
                }
            });
            // Read after startIdentify, so finish cancels whatever signal the provider holds once
            // this recognition has started.
            fingerprintSignal = LockManagerProvider.getInstance(this).cancellationSignal;
        }
    }

    // Starts the activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
