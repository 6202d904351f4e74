/*
 * AsyncTask whose callbacks drive an optional UpdateListener. onPreExecute sends prepared and then
 * started on the main thread, doInBackground logs and returns false, and onPostExecute sends
 * finished. The progress and byte callbacks are declared but not called here. The listener must be
 * set before execute for the first two callbacks to arrive.
 */
package ki;

import android.content.Context;
import android.os.AsyncTask;

import logging.Logger2;

/**
 * The virus pattern update run: tells its listener it is prepared and started, looks for a pattern
 * server and tells it finished. No pattern server address is configured in the app (the scan
 * verdicts come from the cloud engine), so the run downloads nothing and reports no bytes.
 */
public final class VirusPatternUpdateTask extends AsyncTask<Void, Void, Boolean> {
    public static final Logger2 LOG = Logger2.forClass(VirusPatternUpdateTask.class);

    public interface UpdateListener {
        void onUpdatePrepared();

        void onUpdateStarted();

        void onUpdateProgressed(long total, long current);

        void onBytesDownloadedChanged(long bytesDownloaded);

        void onBytesTotalChanged(long bytesTotal);

        void onUpdateFinished();
    }

    public final Context context;
    public UpdateListener listener;

    public VirusPatternUpdateTask(Context context) {
        // Only the application context is kept, so the task holds no reference to a caller's
        // Activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onUpdatePrepared();
            listener.onUpdateStarted();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LOG.warn("No virus pattern server address is configured; patterns not updated");
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        // Sent whatever the result, so listeners cannot learn from this callback whether anything
        // was updated.
        if (listener != null) {
            listener.onUpdateFinished();
        }
    }
}
