/*
 * Starts and stops storage monitoring on state changes by setting the monitor's startTime token.
 */
package app.storage2;

import android.os.SystemClock;

import statechange.StateNotifier;

public final class StorageMonitorCallback
        implements StateNotifier.Listener {
    public final StorageMonitor monitor;

    public StorageMonitorCallback(StorageMonitor storageMonitor) {
        monitor = storageMonitor;
    }

    @Override
    // statechange.StateNotifier.Listener
    public final void onStart() {
        // The new token is stored before the reporter is built, so the reporter copies this value
        // and the zero written by onStop ends its loop.
        monitor.startTime = SystemClock.elapsedRealtime();
        StorageMonitor storageMonitor = monitor;
        StorageMonitor.logger.debug("startMonitorStorage");
        StorageMonitor.UsageReporter reporter = storageMonitor.new UsageReporter(storageMonitor.startTime);
        reporter.start();
    }

    @Override
    // statechange.StateNotifier.Listener
    public final void onStop() {
        monitor.startTime = 0;
    }


}
