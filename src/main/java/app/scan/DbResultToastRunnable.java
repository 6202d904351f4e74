/*
 * Shows a long toast saying how many of totalCount apps had results found in the local database.
 * The count is taken from the list's size when the toast runs.
 */
package app.scan;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class DbResultToastRunnable implements Runnable {
    @Override
    public final void run() {
        // getClass() throws NullPointerException when manager is null, so that case fails here
        // before any toast is built.
        manager.getClass();
        String msg = "Find " + apps.size() + "/" + totalCount + " apps from db";
        // Toast.makeText needs a thread with a Looper, so this runnable is meant to be posted to
        // the main thread.
        Toast.makeText(manager.context, msg, Toast.LENGTH_LONG).show();
    }

    public final VirusScanner manager;
    public final List apps;
    public final int totalCount;
    public DbResultToastRunnable(VirusScanner manager, ArrayList list, int totalCount) {
        this.manager = manager;
        this.apps = list;
        this.totalCount = totalCount;
    }
}
