/*
 * Serves two unrelated callbacks, and `type` and `target` decide what `target` must be. As a
 * title-bar button listener, it opens one of three recycle-bin screens from its owning activity.
 * As a progress listener, it forwards compression progress to an RxJava emitter as whole
 * percentages. The two static helpers write a debug log line before starting an activity and
 * ignore a null intent.
 */
package tp;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import f9.ProgressListener;


import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.melmerel.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;

import logging.Logger2;

import app.video.compress.VideoCompressor;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class ActivityActionListener implements TitleBar.ButtonClickListener, ProgressListener {
    public final int type;
    /**
     * Its runtime class must match `type`: one of three activities for onClick, or an
     * ObservableEmitter when used for progress. A mismatch fails with a ClassCastException.
     */
    public final Object target;

    public ActivityActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick() {
        Intent intent;
        switch (this.type) {
            case 0:
                ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity) this.target;
                String str = ScreenshotMainActivity.FEATURE_ID;
                intent = new Intent(screenshotMainActivity, ScreenshotRecycleBinActivity.class);
                // Request code 17 lets the screenshot screen identify this result in its own
                // result handling.
                startActivityForResultLogged(screenshotMainActivity, intent, 17);
                return;
            case 1:
                AlvaVelMainActivity alvaVelMainActivity = (AlvaVelMainActivity) this.target;
                int i = AlvaVelMainActivity.DEFAULT_INDEX;
                intent = new Intent(alvaVelMainActivity, PhotoRecycleBinActivity.class);
                startActivityLogged(alvaVelMainActivity, intent);
                return;
            // Every type other than 0 and 1 lands here, so the target must then be a
            // MelmeRelMainActivity.
            default:
                MelmeRelMainActivity melmeRelMainActivity = (MelmeRelMainActivity) this.target;
                Logger2 logger = MelmeRelMainActivity.LOG;
                intent = new Intent(melmeRelMainActivity, FileRecycleBinActivity.class);
                startActivityLogged(melmeRelMainActivity, intent);
                return;
        }
    }

    @Override
    public final void onProgress(float f) {
        // The target must be the job's emitter, or the cast throws.
        Logger2 log = VideoCompressor.LOG;
        ObservableEmitter<Integer> handle = (ObservableEmitter<Integer>) this.target;
        // Throwing when the subscriber has disposed stops the compression job that is reporting
        // progress.
        if (handle.isDisposed()) {
            throw new IllegalStateException("task is interrupted");
        }
        // The fraction becomes an integer percent by truncation. For example, 0.456 becomes 45.
        handle.onNext((int) (f * 100.0F));
    }

    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
