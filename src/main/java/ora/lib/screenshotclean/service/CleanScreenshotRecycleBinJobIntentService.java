/*
 * Handles a queued job by starting a recycle-bin cleanup. It fetches the shared ScreenshotManager
 * lazily, then submits a CleanRecycleBinRunnable to that manager's executor, together with a
 * ForwardingConsumer bound to this service.
 */
package ora.lib.screenshotclean.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.core2.AppJobService;
import app.listeners2.ForwardingConsumer;
import logging.Logger2;
import main.CleanRecycleBinRunnable;
import screenshot2.ScreenshotManager;

public class CleanScreenshotRecycleBinJobIntentService extends AppJobService
{

    public static final Logger2 LOGGER = new Logger2("CleanScreenshotRecycleBinJobIntentService");
    public ScreenshotManager recycleBinManager;

    @Override
    public final void onHandleWork(@NonNull Intent intent)
    {
        // Fetched on the first work item and reused for later ones.
        if (recycleBinManager == null) {
            recycleBinManager = ScreenshotManager.getInstance(getApplicationContext());
        }

        ScreenshotManager screenshotManager = recycleBinManager;
        ForwardingConsumer consumer = new ForwardingConsumer(this, 1);
        // Returns as soon as the task is submitted; the cleanup itself runs on the manager's
        // executor.
        screenshotManager.executor.execute(new CleanRecycleBinRunnable(2, screenshotManager, consumer));
    }

}
