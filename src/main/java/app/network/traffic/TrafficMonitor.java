/*
 * Samples device-wide network traffic every four seconds on a background thread and gives each
 * reading to the registered TrafficListener observers. monitorToken decides which thread may keep
 * running. Each thread stores the token in force when it started and stops looping once the token
 * changes, either on onStop or when a newer thread starts. startMonitoring registers with
 * StateNotifier so that onStart can restart sampling, and it does nothing while there are no
 * observers.
 */
package app.network.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.CrashReporter;
import logging.Logger2;

import statechange.StateNotifier;

import util2.TrafficSpeed;

import util.AppUtils;

public final class TrafficMonitor {
    public static final Logger2 logger = Logger2.forClass(TrafficMonitor.class);

    @SuppressLint({"StaticFieldLeak"})
    public static volatile TrafficMonitor instance;
    /**
     * Latest reading, replaced on each pass of the sampling loop.
     */
    public volatile TrafficSpeed currentSpeed;
    /**
     * elapsedRealtime of the previous sample, which is the start of the next interval.
     */
    public volatile long lastSampleTime;
    public final Context context;
    public MonitorThread monitorThread;
    public final MonitorEventListener listener = new MonitorEventListener();
    /**
     * 0 means stopped; any other value is the elapsedRealtime at which the current thread's token
     * was created.
     */
    public volatile long monitorToken = 0;
    public final List<TrafficListener> observers = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counters from the previous sample, subtracted from the next totals to get the bytes moved in
     * between.
     */
    public volatile long rxBytes = 0;
    public volatile long txBytes = 0;

    public final class MonitorEventListener implements StateNotifier.Listener {
        public MonitorEventListener() {
        }

        @Override
        public final void onStart() {
            // Restarts sampling through the same path that first started it, including the
            // observer check.
            TrafficMonitor.this.startMonitoring();
        }

        @Override
        public final void onStop() {
            // Zeroing the token ends the running loop after its current sleep. The monitorThread
            // reference is kept so startMonitoring can reuse or replace it.
            TrafficMonitor.this.monitorToken = 0L;
        }
    }

    public final class MonitorThread extends Thread {
        public volatile boolean stopped = false;
        public final long startToken;

        public MonitorThread(long token) {
            this.startToken = token;
        }

        @Override
        public final void run() {
            // A newer thread or a stop request changes the token and ends this loop
            while (this.startToken == TrafficMonitor.this.monitorToken) {
                try {
                    long totalRxBytes = TrafficStats.getTotalRxBytes();
                    long totalTxBytes = TrafficStats.getTotalTxBytes();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Speed is bytes per whole second: 8,000,000 more bytes over 8,200 ms gives 8
                    // s and 1,000,000 B/s. On the first pass the stored counters and time are 0,
                    // so that reading averages all traffic since boot.
                    long seconds = (elapsedRealtime - TrafficMonitor.this.lastSampleTime) / 1000L;
                    TrafficSpeed trafficSpeed = new TrafficSpeed((int) ((totalTxBytes - TrafficMonitor.this.txBytes) / seconds), (int) ((totalRxBytes - TrafficMonitor.this.rxBytes) / seconds));
                    TrafficMonitor.this.rxBytes = totalRxBytes;
                    TrafficMonitor.this.txBytes = totalTxBytes;
                    TrafficMonitor.this.currentSpeed = trafficSpeed;
                    TrafficMonitor.this.lastSampleTime = elapsedRealtime;
                    TrafficMonitor trafficMonitor = TrafficMonitor.this;
                    androidx.core.location.c cVar = new androidx.core.location.c(trafficSpeed, 1);
                    // Observers are called on this background thread while the synchronized list
                    // holds its lock.
                    trafficMonitor.observers.forEach(cVar);
                } catch (Exception e) {
                    TrafficMonitor.logger.error(null, e);
                    CrashReporter.getInstance().report(e);
                }
                // The sleep follows every pass, including failed ones, so a pass starts about
                // every four seconds plus the sampling time.
                AppUtils.sleepQuietly(4000L);
            }
            TrafficMonitor.logger.debug("stopMonitorNetwork");
            // stopped is set under the same class lock that startMonitoring takes, so a check made
            // there sees the thread as either still running or finished.
            synchronized (MonitorThread.class) {
                this.stopped = true;
            }
        }
    }

    @SuppressLint({"HardwareIds"})
    public TrafficMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void startMonitoring() {
        // With no observers, no thread starts and no StateNotifier listener is added.
        if (this.observers.isEmpty()) {
            logger.debug("no observer");
            return;
        }
        StateNotifier stateNotifier = StateNotifier.getInstance(this.context);
        ArrayList listeners = stateNotifier.listeners;
        // The listener is added only once, however often monitoring starts.
        if (!listeners.contains(this.listener)) {
            listeners.add(this.listener);
        }
        MonitorThread monitorThread = this.monitorThread;
        // A thread that has not finished is reused by restoring its token, which cancels an onStop
        // that came while it slept. If it finished in the meantime, a new thread replaces it under
        // the lock.
        if (monitorThread != null && !monitorThread.stopped) {
            synchronized (MonitorThread.class) {
                if (this.monitorThread.stopped) {
                    logger.debug("==> startNewMonitorThread");
                    this.monitorToken = SystemClock.elapsedRealtime();
                    MonitorThread monitorThread2 = new MonitorThread(this.monitorToken);
                    this.monitorThread = monitorThread2;
                    monitorThread2.start();
                } else {
                    this.monitorToken = this.monitorThread.startToken;
                }
            }
            return;
        }
        logger.debug("==> startNewMonitorThread");
        // A fresh token from elapsedRealtime makes the loop of any older thread exit.
        this.monitorToken = SystemClock.elapsedRealtime();
        MonitorThread monitorThread3 = new MonitorThread(this.monitorToken);
        this.monitorThread = monitorThread3;
        monitorThread3.start();
    }
}
