/*
 * Consumer keyed by a: 2 tells a RecycleBinPresenter to refreshData, 3 logs a (file, deleted) Pair
 * as success or failure, and any other a throws.
 */
package androidx.core.content;

import androidx.core.util.Consumer;

import androidx.core.util.Pair;

import app.photo.presenter.RecycleBinPresenter;
import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;

/**
 * Consumers chosen by a. 2: the recent apps screen's presenter reloads the app usage list for the
 * chosen range. 3: the screenshot recycle bin's daily clean logs each expired file it deleted for
 * good, as a (file, deleted) pair.
 */
public final class a_2 implements Consumer {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public final void accept(Object o) {
        if (a == 2) {
            ((RecycleBinPresenter) o).refreshData();
            return;
        }
        if (a == 3) {
            Pair result = (Pair) o;
            // Boolean.TRUE.equals treats a null or non-Boolean second as failure and never throws
            // here.
            if (Boolean.TRUE.equals(result.second)) {
                CleanScreenshotRecycleBinJobIntentService.LOGGER.info("Delete screenshot succeed, " + result.first);
            } else {
                // No Throwable exists for this failure, so null is passed with the message.
                CleanScreenshotRecycleBinJobIntentService.LOGGER.error("Delete screenshot failed, " + result.first, null);
            }
            return;
        }
        // Reached only for an a other than 2 or 3.
        throw new IllegalStateException("a_2 kind not in the build: " + a);
    }
}
