// Stand-in for Google's User Messaging Platform (UMP) consent SDK, com.google.android.ump.ConsentForm:
// here only its dismissal listener, told when a consent form flow ends (with null when it ended
// without error).
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
