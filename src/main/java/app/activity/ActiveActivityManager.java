/*
 * Declares shared state for tracking whether the app is in the foreground: a static instance slot,
 * a list of pending runnables, a Handler, a started flag, and a listener interface for foreground
 * and background changes.
 */
package app.activity;

import android.os.Handler;

import java.util.ArrayList;

import logging.Logger2;

public final class ActiveActivityManager {
    public static final Logger2 logger = new Logger2("ActiveActivityManager");

    public static ActiveActivityManager instance;

    public final ArrayList pendingRunnables = new ArrayList<>();
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    public final Handler handler = new Handler();
    public androidx.media3.exoplayer.video.e_2 dispatchRunnable;
    public boolean isStarted = false;

    public interface ActivityStateListener {
        void onForeground();
        void onBackground();
    }
}
