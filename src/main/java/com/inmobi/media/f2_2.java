/*
 * Delivers network responses to a listener, directly or through a Handler.
 */
package com.inmobi.media;

import android.os.Handler;

/**
 * Network calls of the InMobi integration; their responses go to a b_2 listener.
 */
public final class f2_2 {

    /** Receives the response of a network call. */
    public abstract static class b_2 {
        public abstract void onResponse(d2_2 response);

        /** Hands response to listener on handler's thread, or on this thread when there is no handler. */
        public static void a(d2_2 response, b_2 listener, Handler handler) {
            // Without a handler the listener runs synchronously on the caller's thread; with one,
            // the post queues it to run after a returns.
            if (handler == null) {
                listener.onResponse(response);
            } else {
                handler.post(() -> listener.onResponse(response));
            }
        }
    }
}
