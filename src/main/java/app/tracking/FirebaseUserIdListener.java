/*
 * Completion listener for the Firebase app-instance id request started in
 * AdjustTrackHandler.doInit. It takes the id when the task succeeded, otherwise null, logs it, and
 * posts a runnable built from the callback and that id to the handler's main-thread Handler.
 */
package app.tracking;

import androidx.media3.exoplayer.analytics.n_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseUserIdListener implements OnCompleteListener {
    public final AdjustTrackHandler.AdRevenueListener callback;
    public final AdjustTrackHandler handler;

    public FirebaseUserIdListener(AdjustTrackHandler adjustTrackHandler, n_2 dispatchingAction) {
        this.handler = adjustTrackHandler;
        this.callback = dispatchingAction;
    }

    @Override
    public final void onComplete(Task task) {
        AdjustTrackHandler adjustTrackHandler = this.handler;
        // getResult is read only after success, since on a failed Task it throws.
        String str = task.isSuccessful() ? (String) task.getResult() : null;
        String message = android.support.v4.media.a_2.h("Firebase userid: ", str);
        AdjustTrackHandler.logger2.info(message);
        adjustTrackHandler.mainHandler2.post(new androidx.browser.trusted.DispatchingRunnable(29, this.callback, str));
    }
}
