package app.storage2;

import android.os.SystemClock;

import monitor.MonitorController;

public final class StorageMonitorCallback
        implements MonitorController.Listener {
    public final StorageMonitor monitor;

    public StorageMonitorCallback(StorageMonitor storageMonitor) {
        monitor = storageMonitor;
    }

    @Override
    // monitor.MonitorController.Listener
    public final void onStart() {
        // Each start stamps a fresh token; a reporter keeps posting only while this field equals
        // the value it was given.
        monitor.startTime = SystemClock.elapsedRealtime();
        StorageMonitor storageMonitor = monitor;
        StorageMonitor.logger.debug("startMonitorStorage");
        StorageMonitor.UsageReporter reporter = storageMonitor.new UsageReporter(storageMonitor.startTime);
        reporter.start();
    }

    @Override
    // monitor.MonitorController.Listener
    public final void onStop() {
        // Clearing the token ends any running reporter after its current sleep.
        monitor.startTime = 0;
    }


}
