/*
 * Keeps one process-wide monitor, created on first use from the application context, whose
 * startTime field works as a run token for background reporters. Each UsageReporter copies
 * startTime when it is built, then loops: it sleeps, reads total and available storage, posts them
 * in a ResultHolder on the default EventBus, and checks the token again. Changing or zeroing
 * startTime ends that thread at its next check, so a stop during the sleep still lets one last
 * post go out.
 */
package app.storage2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.model.ResultHolder;
import org.greenrobot.eventbus.EventBus;
import logging.Logger2;
import storage.StorageUtils;
import util.AppUtils;
import util2.TrafficSpeed;

public final class StorageMonitor {
    public static final Logger2 logger = new Logger2(StorageMonitor.class.getSimpleName());
    @SuppressLint("StaticFieldLeak")
    public static volatile StorageMonitor instance;

    public final Context appContext;
    public boolean monitoring = false;
    /**
     * Zero means stopped, and any other value is the token of the reporter allowed to run. It is
     * volatile so reporter threads see each change.
     */
    public volatile long startTime = 0;

    public StorageMonitor(Context context) {
        appContext = context.getApplicationContext();
    }

    public static StorageMonitor getInstance(Context context) {
        if (null == instance) {
            // to initialize at first use.
            synchronized (StorageMonitor.class) {
                if (null == instance) {
                    instance = new StorageMonitor(context);
                }
            }
        }
        return instance;
    }

    // Posts storage usage every ten minutes until monitoring is restarted or stopped.
    public final class UsageReporter extends Thread {
        public final long startTime;

        public UsageReporter(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {
            while (startTime == StorageMonitor.this.startTime) {
                AppUtils.sleepQuietly(10 * 60 * 1000);

                logger.debug("post StorageUsageUpdateEvent");
                EventBus eventBus = EventBus.getDefault();
                TrafficSpeed usage = new TrafficSpeed(StorageUtils.getTotalSize(), StorageUtils.getAvailableSize());
                ResultHolder event = new ResultHolder();
                event.result = usage;
                eventBus.post(event);
            }
            logger.debug("stopMonitorStorage");
        }
    }

}
