/*
 * Turns process-wide lifecycle events into calls on registered AppStateListener objects. The
 * single instance subscribes itself to ProcessLifecycleOwner when it is first built. After that,
 * each process onResume calls onAppGoForeground and each onPause calls onAppGoBackground on every
 * listener, in the order the listeners were added. isAppInForeground is a separate static check
 * that asks ActivityManager about this process and reads no listener state.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import logging.Logger2;

public class AdsAppStateController implements DefaultLifecycleObserver {
    public static final Logger2 logger = new Logger2("AdsAppStateController");

    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;

    /**
     * The callbacks iterate this list directly, so adding or removing a listener from inside a
     * callback would throw ConcurrentModificationException.
     */
    public final ArrayList<AppStateListener> listeners = new ArrayList<>();

    /**
     * LifecycleRegistry accepts addObserver only on the main thread, so the first getInstance call
     * must come from there.
     */
    private AdsAppStateController() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        logger.debug("==> onResume");
        for (AppStateListener listener : listeners) {
            listener.onAppGoForeground();
        }
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner){
        logger.debug("==> onPause");
        for (AppStateListener listener : listeners) {
            listener.onAppGoBackground();
        }
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);

        // Only FOREGROUND and VISIBLE count; any other importance, for example
        // IMPORTANCE_FOREGROUND_SERVICE, yields false.
        int importance = appProcessInfo.importance;
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public interface AppStateListener {
        void onAppGoForeground();

        void onAppGoBackground();
    }
}
