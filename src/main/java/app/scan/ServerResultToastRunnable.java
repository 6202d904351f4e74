/*
 * Shows a long toast giving how many of totalCount apps had results returned by the server. Like
 * the database toast, it needs a Looper thread.
 */
package app.scan;

import android.widget.Toast;

public final class ServerResultToastRunnable implements Runnable {
    @Override
    public final void run() {
        // getClass() throws NullPointerException here if manager is null.
        manager.getClass();
        String msg = "Found " + foundCount + "/" + totalCount + " apps from VSServer";
        Toast.makeText(manager.context, msg, Toast.LENGTH_LONG).show();
    }

    public final VirusScanner manager;
    public final int foundCount;
    public final int totalCount;
    public ServerResultToastRunnable(VirusScanner manager, int foundCount, int totalCount) {
        this.manager = manager;
        this.foundCount = foundCount;
        this.totalCount = totalCount;
    }
}
