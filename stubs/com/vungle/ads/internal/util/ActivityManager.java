// Stand-in for the Vungle SDK, com.vungle.ads.internal.util.ActivityManager: tracks whether the app
// is in the foreground. a is its delayed "went to background" step (run once no activity has
// resumed in time): it clears the foreground flag and tells the listeners.
package com.vungle.ads.internal.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManager {
    public interface LifeCycleCallback {
        void onBackground();
    }

    public final List<LifeCycleCallback> callbacks = new CopyOnWriteArrayList<>();
    public volatile boolean inForeground = true;

    public static void a(ActivityManager manager) {
        if (!manager.inForeground) {
            return;
        }
        manager.inForeground = false;
        for (LifeCycleCallback callback : manager.callbacks) {
            callback.onBackground();
        }
    }
}
