/*
 * Both execute methods hand work to the AsyncTask thread pool, so tasks run at the same time, not
 * in queue order. TaskHandle is the interface a running task exposes for interrupt checks and
 * percent progress.
 */
package common;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** Runs tasks off the main thread, several at a time. */
public final class TaskRunner {

    private static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

    /** A running task that can be asked whether it was interrupted and can report progress. */
    public interface TaskHandle {
        boolean isInterrupted();

        void reportProgress(int percent);
    }

    private TaskRunner() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(EXECUTOR, params);
    }
}
