/*
 * Timer task that samples device status and hands it to DeviceStatusActivity on its main thread.
 * Each run estimates CPU load from sysfs core frequencies, reads memory through the shared
 * DeviceStatusManager and posts both in one runnable; battery info, when available, is posted in a
 * second runnable.
 */
package ora.devicestatus.task;

import android.app.ActivityManager;

import java.io.RandomAccessFile;
import java.util.TimerTask;

import androidx.profileinstaller.a_2;
import util.BatteryUtils;
import cpuinfo.CpuInfoUtils;
import app.devicestatus.DeviceStatusManager;
import logging.Logger2;
import app.memory.MemoryInfo;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import runnables.RequestRunnable;

public final class CpuUsageTimerTask extends TimerTask {
    public final DeviceStatusActivity activity;

    public CpuUsageTimerTask(DeviceStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeviceStatusActivity activity = this.activity;
        Logger2 logger = DeviceStatusActivity.Companion.getLogger();
        Logger2 cpuLog = CpuInfoUtils.LOG;
        // These stay null and 0 when reading fails, so the update still posts, carrying those
        // defaults.
        MemoryInfo newMemoryInfo = null;
        int newCpuUsage = 0;
        // CPU usage is the sum of the current core frequencies relative to the maximum of all cores
        try {
            // The maximum is read from cpu0 only and then assumed for every core.
            RandomAccessFile file = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            double maxFreq = Double.parseDouble(file.readLine());
            cpuLog.debug("maxfreq: " + maxFreq);
            file.close();
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            double totalCurFreq = 0.0;
            for (int i = 0; i < availableProcessors; i++) {
                try {
                    RandomAccessFile curFreqFile = new RandomAccessFile("/sys/devices/system/cpu/cpu" + i
                            + "/cpufreq/scaling_cur_freq", "r");
                    String line = curFreqFile.readLine();
                    cpuLog.debug("curFreg " + i + ": " + line);
                    totalCurFreq += Double.parseDouble(line);
                    curFreqFile.close();
                } catch (Exception e) {
                    // A core whose file cannot be read adds nothing to the total, lowering the
                    // estimate instead of stopping the loop.
                    cpuLog.error(null, e);
                }
            }
            // With 4 cores, a maximum of 2,000,000 and current frequencies summing to 3,000,000,
            // usage is 3,000,000 × 100 / 8,000,000 = 37.5, truncated to 37.
            newCpuUsage = (int) (totalCurFreq * 100.0 / (maxFreq * availableProcessors));
        } catch (Exception e) {
            // Failing to read cpu0's maximum skips the whole estimate and leaves usage at 0.
            cpuLog.error(null, e);
        }
        // Creates the shared manager on first use with double-checked locking, passing the
        // activity as its context.
        if (DeviceStatusManager.instance == null) {
            synchronized (DeviceStatusManager.class) {
                if (DeviceStatusManager.instance == null) {
                    DeviceStatusManager.instance = new DeviceStatusManager(activity);
                }
            }
        }
        DeviceStatusManager manager = DeviceStatusManager.instance;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.activityManager.getMemoryInfo(info);
        long totalMem = info.totalMem;
        // Memory info is built only when both total and available memory are positive; otherwise
        // null is posted.
        if (totalMem > 0L) {
            long availMem = info.availMem;
            if (availMem > 0L) {
                newMemoryInfo = new MemoryInfo(totalMem, availMem);
            }
        }
        // Results are posted through mainHandler because run() executes on the timer's thread, not
        // the UI thread.
        activity.mainHandler.post(new a_2(activity, newMemoryInfo, newCpuUsage, 3));
        BatteryUtils.BatteryInfo batteryInfo = BatteryUtils.getBatteryInfo(activity);
        // The battery update is skipped entirely when getBatteryInfo returns null.
        if (batteryInfo != null) {
            activity.mainHandler.post(new RequestRunnable(15, activity, batteryInfo));
        }
    }
}
