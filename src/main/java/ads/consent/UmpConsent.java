/*
 * Runs one consent round per requestConsent call. It reads the current ConsentInformation, may
 * finish at once on last session's status, starts a main-looper timeout, and asks for a consent
 * update. Success leads to the optional form, and failure or the timeout finishes. Every path
 * funnels into one local completion runnable, which a per-call flag limits to a single listener
 * call. The per-call TimeoutState lets late UMP callbacks see that the timeout already finished
 * the round, so they neither show a form nor complete again.
 */
package ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import logging.Logger2;

/**
 * Asks Google's User Messaging Platform for the user's ad consent before ads start: updates the
 * consent information, shows the consent form where one is required, then calls back once. The
 * callback also comes when the update fails or does not answer within the timeout, so the app
 * never waits on consent; whether ads may then be requested is ConsentInformation.canRequestAds().
 */
public final class UmpConsent {
    public static final Logger2 logger = new Logger2("UmpConsent");
    /**
     * Ten seconds after requestConsent starts, the timeout completes the round whatever UMP has
     * answered.
     */
    public static final long TIMEOUT_MS = 10000;
    /** Set by the main screen when this device is to be treated as a consent test device. */
    public static boolean debugEnabled = false;

    private UmpConsent() {
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /** Whether the timeout already ended the request; later answers are then only logged. */
    public static final class TimeoutState {
        public volatile boolean timedOut;
    }

    /**
     * One-line snapshot of four consent fields, used only to build log messages.
     */
    @NonNull
    public static String describeConsentInfo(ConsentInformation consentInformation) {
        return "consentStatus: " + consentInformation.getConsentStatus()
                + ", canRequestAds: " + consentInformation.canRequestAds()
                + ", isConsentFormAvailable: " + consentInformation.isConsentFormAvailable()
                + ", privacyOptionsRequirementStatus: " + consentInformation.getPrivacyOptionsRequirementStatus();
    }

    public static boolean canRequestAds(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }

    public static void requestConsent(@NonNull Activity activity, @Nullable OnCompleteListener listener) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        logger.debug("==> requestConsent, debug: " + debugEnabled + ", " + describeConsentInfo(consentInformation));
        Handler handler = new Handler(Looper.getMainLooper());
        TimeoutState timeoutState = new TimeoutState();
        // Reused-status, timeout, success and failure can each call complete. Only the first call
        // reaches the listener, so the listener runs at most once per request. A one-element array
        // is used because the lambda needs an effectively final variable.
        boolean[] completed = new boolean[1];
        Runnable complete = () -> {
            if (completed[0]) {
                return;
            }
            completed[0] = true;
            logger.debug("Consent done, " + describeConsentInfo(consentInformation));
            if (listener != null) {
                listener.onComplete();
            }
        };

        // With the last session's consent reused, ads need not wait for this session's update.
        SharedPreferences prefs = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        // A null prefs object or an absent key both mean true, so reusing last session's status is
        // on unless explicitly turned off.
        boolean useLastConsentStatus = prefs == null || prefs.getBoolean("use_last_consent_status_enabled", true);
        // An early completion does not stop the update below. A form may still appear later, after
        // the listener has already run.
        if (useLastConsentStatus && consentInformation.canRequestAds()
                && consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.UNKNOWN) {
            logger.debug("Use last consent status");
            complete.run();
        }

        // The timeout is posted even after an early completion, which is harmless because complete
        // ignores repeat calls.
        handler.postDelayed(() -> {
            timeoutState.timedOut = true;
            logger.warn("requestConsentInfoUpdate timeout", null);
            complete.run();
        }, TIMEOUT_MS);

        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> {
                    // After a timeout, a late success is dropped so that no form pops up once the
                    // app has moved on. complete already ran from the timeout.
                    if (timeoutState.timedOut) {
                        logger.debug("Already timeout, don't show consent form");
                        return;
                    }
                    // The handler is new for each call and holds only the timeout, so clearing all
                    // its messages cancels exactly that timeout.
                    handler.removeCallbacksAndMessages(null);
                    logger.debug("onConsentInfoUpdateSuccess, " + describeConsentInfo(consentInformation));
                    // A form needs a live activity, so a finishing or destroyed one completes
                    // without a form.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        complete.run();
                        return;
                    }
                    // A form error still completes; whether ads may be requested is left to
                    // canRequestAds.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                        if (formError != null) {
                            logger.error("Consent form error, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage(), null);
                        }
                        complete.run();
                    });
                },
                formError -> {
                    // Cancelling first keeps the timeout from running after the error has been
                    // handled.
                    handler.removeCallbacksAndMessages(null);
                    logger.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: "
                            + formError.getMessage() + ", " + describeConsentInfo(consentInformation), null);
                    if (!timeoutState.timedOut) {
                        complete.run();
                    } else {
                        logger.debug("Already timeout, don't call onError callback");
                    }
                });
    }
}
