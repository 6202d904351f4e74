/*
 * A process-wide singleton that fans analytics calls out to lists of TrackHandler. init starts the
 * trackHandlers entries, and trackScreen also goes to trackHandlers. sendEvent filters by event
 * name and then passes its own copy of the params to each eventHandlers entry. The
 * CopyOnWriteArrayLists let each loop iterate a fixed snapshot even if a list changes meanwhile.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tracking.TrackHandler;
import logging.Logger2;

/**
 * The app's event tracker: hands events and page views to the registered track handlers.
 * A non-null {@link #eventWhitelist} lets only its events through; otherwise events in
 * {@link #eventBlacklist} are dropped.
 */
public final class Analytics {
    public static final Logger2 logger = Logger2.forClass(Analytics.class);

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Analytics instance;

    public Context context;
    public volatile boolean initialized;
    public final CopyOnWriteArrayList<TrackHandler> trackHandlers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackHandler> eventHandlers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackHandler> propertyHandlers = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FirstOpenTracker firstOpenTracker = new FirstOpenTracker();
    public volatile Set<String> eventWhitelist;
    public volatile Set<String> eventBlacklist;

    /** Sends the first-open event once; reads its flag through the outer tracker's context. */
    public final class FirstOpenTracker {
        public final Analytics outer = Analytics.this;
    }

    /** Event parameters. */
    public static final class Params {
        private Params() {
        }

        /** Parameters holding one value, under "value". */
        public static HashMap<String, Object> of(String value) {
            // A fresh mutable map on each call, so callers may add further keys.
            HashMap<String, Object> map = new HashMap<>();
            map.put("value", value);
            return map;
        }
    }

    private Analytics() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /** Starts the handlers that wait to be started (e.g. until consent is settled). */
    public void init() {
        for (TrackHandler trackHandler : trackHandlers) {
            trackHandler.initIfNeeded();
        }
    }

    public void sendEvent(String name, Map<String, ?> params) {
        // Each volatile set is read once into a local, so a concurrent swap cannot change the set
        // mid-check. The whitelist overrides the blacklist: with both set to {"a"}, "a" is still
        // sent.
        Set<String> whitelist = eventWhitelist;
        if (whitelist != null) {
            if (!whitelist.contains(name)) {
                return;
            }
        } else {
            Set<String> blacklist = eventBlacklist;
            if (blacklist != null && blacklist.contains(name)) {
                return;
            }
        }
        for (TrackHandler trackHandler : eventHandlers) {
            // Each handler gets its own shallow copy of params, so one handler changing the map
            // cannot affect others or the caller; null is passed as null.
            trackHandler.logEvent(name, params == null ? null : new HashMap<>(params));
        }
    }

    public void trackScreen(String viewName) {
        for (TrackHandler trackHandler : trackHandlers) {
            trackHandler.trackPageView(viewName);
        }
    }
}
