// Stand-in for Google's User Messaging Platform (UMP) consent SDK,
// com.google.android.ump.ConsentInformation: the user's consent state. The stand-in answers as the
// SDK does for a region where no consent is required: status NOT_REQUIRED once the info has been
// updated (the answer arrives later, on the main looper), ads may be requested, no form is available and privacy options are not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ConsentInformation {
    private static final String PREFS = "com.google.android.ump.stand_in";
    private static final String KEY_UPDATED = "consent_info_updated";

    private final SharedPreferences prefs;

    ConsentInformation(@NonNull Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                                         @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
                                         @NonNull OnConsentInfoUpdateFailureListener onFailure) {
        // The flag is kept in SharedPreferences, so NOT_REQUIRED survives restarts until reset.
        // Params are ignored and onFailure is never called, whereas the SDK asks a server.
        prefs.edit().putBoolean(KEY_UPDATED, true).apply();
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return prefs.getBoolean(KEY_UPDATED, false) ? ConsentStatus.NOT_REQUIRED : ConsentStatus.UNKNOWN;
    }

    public boolean canRequestAds() {
        // This is true even before any update, unlike the SDK.
        return true;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    @NonNull
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        prefs.edit().clear().apply();
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError formError);
    }
}
