// Stand-in for the SafeDK SDK, com.safedk.android.analytics.brandsafety.DetectTouchUtils: SafeDK
// watches touches on views of other SDKs to tell ad clicks from other taps. Nothing here consumes
// that, so the touch is left alone and the caller dispatches it as usual.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
