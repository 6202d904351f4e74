/*
 * Logs how long the first fetch took on the elapsedRealtime clock, measured from when init created
 * this listener. The task's result is not examined, so the time is logged whether the fetch
 * succeeded or failed.
 */
package app.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FrcInitCompleteListener implements OnCompleteListener {
    public final long startTime;

    public FrcInitCompleteListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final void onComplete(Task task) {
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        StringBuilder message = new StringBuilder();
        message.append("Init FRC, used time: ").append(elapsed).append("");
        FirebaseRemoteConfigHelper.logger.debug(message.toString());
    }
}
