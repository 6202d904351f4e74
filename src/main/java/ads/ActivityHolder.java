/*
 * A process-wide holder created lazily, holding one Activity reference that other code sets and
 * reads.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * The activity ads were started from, kept for SDKs that need one.
 */
public final class ActivityHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile ActivityHolder instance;

    /**
     * This is null until someone sets it, and it keeps that activity reachable until it is
     * replaced.
     */
    public Activity activity;

    /**
     * Double-checked locking on a volatile field creates at most one instance, even when called
     * from several threads.
     */
    public static ActivityHolder getInstance() {
        if (instance == null) {
            synchronized (ActivityHolder.class) {
                if (instance == null) {
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }
}
