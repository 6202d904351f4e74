/*
 * Checks once a second, for up to five seconds, whether notification access has been granted. The
 * first tick that finds access cancels the timer, logs the grant and hands a TaskRunnable to the
 * UI thread. If time runs out first, onFinish posts a different runnable instead.
 */
package app.ui.listeners;

import android.app.Activity;
import android.os.CountDownTimer;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

import permissionguide.TaskRunnable;

import app.core2.StoragePermissionUtil;

public final class NotificationAccessTimer extends CountDownTimer {
    public final TelsaRaMainActivity activity;

    public NotificationAccessTimer(TelsaRaMainActivity activity) {
        // 5,000 ms in 1,000 ms steps allows roughly five checks.
        super(5_000, 1_000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.runOnUiThread(new com.vungle.ads.c(this, 16));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Activity activity = this.activity;

        if (StoragePermissionUtil.isNotificationAccessGranted(activity)) {
            // Interrupt this timer
            this.cancel();

            StoragePermissionUtil.logPermissionRequire("Notification4NC", true);
            this.activity.runOnUiThread(new TaskRunnable(this, 25));
        }
    }
}
