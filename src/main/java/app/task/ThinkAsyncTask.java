package app.task;

import android.os.AsyncTask;

/**
 * An AsyncTask that an activity keeps across a configuration change.
 */
public abstract class ThinkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
