/*
 * Coordinates gatekeeper loads. c queues a callback and, if it flips b from false to true, hands
 * the application id, the context and a per-application key to a task on FacebookSdk's executor. a
 * fetches the gatekeepers, d merges a response into the per-application map, and e drains the
 * queue onto the main thread. b is never cleared in this class, so later calls to c only queue
 * until other code resets it.
 */
package com.facebook.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's load of its Facebook gatekeepers: the Graph API query (a), the gatekeepers kept per
 * application (d), when they were last stored (e), the callbacks waiting for a load (c, e()) and
 * whether a load is running (b). The load itself is case 4 of androidx.media3.exoplayer.drm.n_2.
 */
public final class n_2 {
    /**
     * True while a load is claimed; compareAndSet in c lets concurrent callers start at most one
     * load while it stays set.
     */
    public static final AtomicBoolean b = new AtomicBoolean(false);
    /** When gatekeepers were last stored, in milliseconds; null before the first load. */
    public static Long e;
    /**
     * A lock-free queue, so callbacks can be added from any thread while e drains it.
     */
    private static final ConcurrentLinkedQueue<FetchedAppGateKeepersManager.Callback> callbacks =
            new ConcurrentLinkedQueue<>();
    /**
     * Keyed by application id; ConcurrentHashMap allows reads without the class lock, while d
     * itself is synchronized.
     */
    private static final Map<String, JSONObject> fetched = new ConcurrentHashMap<>();

    private n_2() {
    }

    /** Queues callback for the end of a load and starts one unless one is running. */
    public static void c(FetchedAppGateKeepersManager.Callback callback) {
        // A null callback can still start a load; nothing is queued for it.
        if (callback != null) {
            callbacks.add(callback);
        }
        // Only the caller that moves b from false to true starts a load; the callbacks of all
        // other callers wait in the queue for that load.
        if (!b.compareAndSet(false, true)) {
            return;
        }
        String applicationId = FacebookSdk.getApplicationId();
        Context context = FacebookSdk.getApplicationContext();
        // One key per application; for example, application id 123 gives
        // com.facebook.internal.APP_GATEKEEPERS.123.
        String gateKeepersKey = String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId);
        FacebookSdk.getExecutor().execute(
                new androidx.media3.exoplayer.drm.n_2(applicationId, context, gateKeepersKey, 4));
    }

    /**
     * Queries the Graph API for the gatekeepers of the app's Facebook application; an empty
     * object when the query brings nothing back.
     */
    public static JSONObject a() {
        Bundle parameters = new Bundle();
        parameters.putString("platform", "android");
        parameters.putString("sdk_version", FacebookSdk.getSdkVersion());
        parameters.putString("fields", "gatekeepers");
        GraphRequest request = GraphRequest.newGraphPathRequest(
                null, FacebookSdk.getApplicationId() + "/mobile_sdk_gk", null);
        request.setParameters(parameters);
        // executeAndWait blocks until the request finishes, so a must run off the main thread.
        JSONObject response = request.executeAndWait().getJsonObject();
        // A response with no JSON body yields an empty object, so callers never get null.
        return response != null ? response : new JSONObject();
    }

    /**
     * Keeps the gatekeepers of a query response (data[0].gatekeepers, each a key and a boolean
     * value) for applicationId, over the ones kept before, and returns them.
     */
    public static synchronized JSONObject d(String applicationId, JSONObject response) {
        // Starts from the stored gatekeepers, so keys absent from this response keep their earlier
        // values.
        JSONObject gateKeepers = fetched.get(applicationId);
        if (gateKeepers == null) {
            gateKeepers = new JSONObject();
        }
        JSONArray data = response.optJSONArray("data");
        // Only the first element of data is read; any further elements are ignored, and a missing
        // data or gatekeepers array leaves the stored map unchanged.
        JSONObject first = data != null ? data.optJSONObject(0) : null;
        JSONArray entries = first != null ? first.optJSONArray("gatekeepers") : null;
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                try {
                    JSONObject entry = entries.getJSONObject(i);
                    // For example, {"key":"x","value":true} stores x=true; a later entry with the
                    // same key overwrites the earlier one.
                    gateKeepers.put(entry.getString("key"), entry.getBoolean("value"));
                } catch (JSONException ignored) {
                    // A malformed entry is skipped; the others are still kept.
                }
            }
        }
        // The same object is stored and returned, and the next d call for this id adds to that
        // object, so holders of it see later merges.
        fetched.put(applicationId, gateKeepers);
        return gateKeepers;
    }

    /** Tells each waiting callback, on the main thread, that the load is over. */
    public static void e() {
        // Posting to the main looper means the callbacks run after e returns, never inside it.
        Handler handler = new Handler(Looper.getMainLooper());
        FetchedAppGateKeepersManager.Callback callback;
        // poll removes each callback, so each one fires once; callbacks added during the drain are
        // picked up too.
        while ((callback = callbacks.poll()) != null) {
            handler.post(callback::onCompleted);
        }
    }
}
