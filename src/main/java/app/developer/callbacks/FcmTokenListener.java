/*
 * Receives the result of a Firebase Messaging token fetch and, on success, stores the token on the
 * debug activity and shows it in the activity's push token item.
 */
package app.developer.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Listener called when Firebase Messaging finishes fetching the FCM token.
 */
public final class FcmTokenListener implements OnCompleteListener {
    public final MiscInfoDebugActivity activity;

    public FcmTokenListener(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        MiscInfoDebugActivity activity = this.activity;
        // On failure the stored token and the item are left unchanged; only the exception is
        // logged.
        if (!task.isSuccessful()) {
            MiscInfoDebugActivity.logger.error("Fetching FCM registration token failed", task.getException());
        } else {
            activity.pushInstanceToken = (String) task.getResult();
            android.support.v4.media.b_2.t("Refreshed token: ", activity.pushInstanceToken, MiscInfoDebugActivity.logger);
            // The token is saved even when the activity is finishing, but the item is updated only
            // while the activity is still active.
            if (!activity.isFinishing()) {
                activity.pushTokenItem.setComment(activity.pushInstanceToken);
            }
        }
    }
}
