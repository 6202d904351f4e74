/*
 * Runs after a recycle-bin delete, with kind choosing what to do. Only kind 2, the screenshot
 * recycle bin's daily clean, does anything: it logs that the clean is done.
 */
package callbacks;

import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;

/**
 * Run once a recycle-bin delete has gone through its files, chosen by kind. Case 2: the daily
 * clean of the screenshot recycle bin is done.
 */
public final class DeleteResultCallback implements Runnable {
    public final int kind;

    public DeleteResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            CleanScreenshotRecycleBinJobIntentService.LOGGER.info("Clean screenshot recycle bin done");
        }
    }
}
