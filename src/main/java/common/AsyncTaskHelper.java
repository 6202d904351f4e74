/*
 * A single static helper that starts an AsyncTask on the shared pool, so several such tasks can
 * run at once.
 */
package common;

import android.os.AsyncTask;

public final class AsyncTaskHelper {
    private AsyncTaskHelper() {
    }

    /** Runs the task on the shared thread pool rather than the serial executor. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
