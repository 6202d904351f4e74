/*
 * Forwards every activity pause and resume to the Adjust SDK's onPause and onResume;
 * AdjustTrackHandler.doInit registers it on the application.
 */
package app.tracking;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

import core.ActivityLifecycleAdapter;

public final class ActivityLifecycleTracker extends ActivityLifecycleAdapter {
    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }
}
