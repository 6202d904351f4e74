/*
 * Static helpers for views: one linear interpolation step and an analytics event with one
 * parameter.
 */
package androidx.browser.trusted2;

import java.util.HashMap;

import analytics.Analytics;

/** Small helpers the app's views call. */
public final class e_2 {
    private e_2() {
    }

    /** Linear step: a * b / c + d (a point partway from d, e.g. along a line while drawing it). */
    public static float c(float a, float b, float c, float d) {
        // Float division, so c = 0 gives Infinity or NaN rather than an exception; e.g. c(2, 10,
        // 4, 1) is 2*10/4+1 = 6.
        return (a * b) / c + d;
    }

    /** Sends the event with one parameter. */
    public static void p(String key, String value, Analytics analytics, String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        analytics.sendEvent(event, params);
    }
}
