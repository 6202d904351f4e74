/*
 * WorkManager worker whose only job is to log the "name" string from its input data and report
 * success. It does no other work and never retries or fails.
 */
package ora.lib.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.Logger2;

public class KAWorker extends Worker {
    public static final Logger2 LOG = new Logger2("KAWorker");

    public KAWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Data data = getInputData();
        // getString returns null when the key is absent, so the log then shows "null".
        String name = data.getString("name");

        LOG.info("==> doWork, name: " + name);

        return Result.success();
    }
}
