/*
 * Wraps AsyncTask so that subclasses implement runInBackground, onPreRun and onPostRun, while the
 * AsyncTask hooks only forward to them.
 */
package task;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * A job run off the main thread: onPreRun on the main thread, runInBackground on a worker
 * thread, then onPostRun with its result on the main thread (not after a cancel).
 */
public abstract class BackgroundTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

    /** Names this run, e.g. as the tag of the progress dialog that shows it. */
    public final String taskId = UUID.randomUUID().toString();

    /** The work itself, on a worker thread. */
    @SuppressWarnings("unchecked")
    public abstract R runInBackground(P... params);

    /** On the main thread before the work starts. */
    public void onPreRun() {
    }

    /** On the main thread with the work's result. */
    public void onPostRun(R result) {
    }

    /**
     * A subclass that overrides this without calling super skips onPreRun.
     */
    @Override
    protected void onPreExecute() {
        onPreRun();
    }

    /**
     * final, so every subclass does its work in runInBackground; the params array is passed on as
     * given.
     */
    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(R result) {
        onPostRun(result);
    }
}
