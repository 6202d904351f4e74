/*
 * Holds at most one pending retry at a time on the main looper, and counts retries so that each
 * delay grows.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Retry state of one ad slot: each failed load schedules the next try on the main thread after a
 * delay that doubles with every retry (1 s, 2 s, 4 s ... capped at 64 s); a load that succeeds or
 * starts afresh resets it.
 */
public final class RetryHelper {
    private static final int MAX_SHIFT = 6;

    public int retriedTimes = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Runnable pending;

    public void reset() {
        retriedTimes = 0;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void scheduleRetry(Runnable runnable) {
        // The shift is capped at 6, so retry 0 waits 1000 ms, retry 3 waits 8000 ms, and retry 6
        // and every later one waits 64000 ms.
        long delayMs = 1000L << Math.min(retriedTimes, MAX_SHIFT);
        retriedTimes++;
        // A newer retry replaces one that has not yet run, so at most one runnable is queued.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = runnable;
        handler.postDelayed(runnable, delayMs);
    }

    public void retry(Runnable runnable) {
        scheduleRetry(runnable);
    }
}
