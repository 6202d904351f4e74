/*
 * Base for tracking handlers that holds events in pendingEvents until the initialized flag is set
 * and then calls the subclass's dispatchEvent directly. init stores the application and runs
 * performInit at once for handlers that are not delayed; delayed ones wait for initIfNeeded.
 * performInit calls doInit with a TaskRunnable while holding the flag's monitor, and only while
 * the flag is false.
 */
package app.tracking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger2;

import permissionguide.TaskRunnable;

public abstract class BaseTrackHandler implements TrackHandler {
    public Application application;
    public final Handler mainHandler;
    /**
     * Holds PendingEvent objects; it is changed only while the initialized flag's monitor is held.
     */
    public final ArrayList pendingEvents;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Logger2 logger = new Logger2("BaseTrackHandler");

    public static final class PendingEvent {
        public final String name;
        public final Map<String, Object> params;

        public PendingEvent(String str, HashMap hashMap) {
            this.name = str;
            this.params = hashMap;
        }
    }

    public abstract void doInit(TaskRunnable taskRunnable);

    public abstract void dispatchEvent(String str, Map<String, Object> map);

    public abstract boolean isDelayedInit();

    public BaseTrackHandler() {
        ArrayList arrayList = new ArrayList();
        this.pendingEvents = arrayList;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void logEvent(String str, HashMap hashMap) {
        // Events are queued until initialization has completed
        if (!this.initialized.get()) {
            AtomicBoolean atomicBoolean = this.initialized;
            synchronized (atomicBoolean) {
                // The check is repeated under the lock, so a flag set while this thread waited
                // sends the event straight to dispatchEvent instead of queuing it.
                if (!atomicBoolean.get()) {
                    this.pendingEvents.add(new PendingEvent(str, hashMap));
                    return;
                }
            }
        }
        dispatchEvent(str, hashMap);
    }

    public final void performInit() {
        AtomicBoolean atomicBoolean = this.initialized;
        synchronized (atomicBoolean) {
            if (!atomicBoolean.get()) {
                // doInit runs while the lock is held, so a logEvent call on another thread waits
                // until doInit returns.
                doInit(new TaskRunnable(this, 1));
            }
        }
    }

    @Override
    public final void init(Application application2) {
        this.application = application2;
        // FirebaseTrackHandler returns false and starts here; AdjustTrackHandler returns true and
        // waits for initIfNeeded.
        if (!isDelayedInit()) {
            logger.info("No delay init, performInit right now");
            performInit();
        }
    }

    @Override
    public final void initIfNeeded() {
        if (isDelayedInit()) {
            performInit();
        }
    }

    @Override
    public final void trackPageView(String str) {
        // A null or empty view name logs nothing; otherwise "page_view" goes through logEvent and
        // is queued like any other event before initialization.
        if (!TextUtils.isEmpty(str)) {
            HashMap m = androidx.activity.result.a_2.m("view_name", str);
            if (!TextUtils.isEmpty(null)) {
                m.put("view_simple_name", null);
            }
            logEvent("page_view", m);
        }
    }
}
