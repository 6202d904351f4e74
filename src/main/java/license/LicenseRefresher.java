/*
 * Schedules refreshTask on the main looper. Each run stores the current time, starts the refresh
 * on a new thread and reposts itself.
 */
package license;

import android.os.Handler;
import android.os.Looper;

import analytics.userid.LicenseManager;

/**
 * Once started, checks the licence again every day while the process lives.
 */
public final class LicenseRefresher {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;

    public final LicenseManager licenseManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    /**
     * Reposts itself at the end of every run, and nothing shown removes it.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            licenseManager.repository.config.setLong(System.currentTimeMillis(), licenseManager.context, "RefreshLicenseTimestamp");
            new Thread(new LicenseCheckRunnable(licenseManager, 0)).start();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public LicenseRefresher(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    /**
     * synchronized with started keeps repeat calls from queuing a second chain. The first run
     * comes a full interval after start, not at once.
     */
    public final synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }
}
