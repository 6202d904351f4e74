package app.listeners2;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.media3.exoplayer.source.o_2;

import callbacks.DeleteResultCallback;
import util.CollectionUtils;
import screenshot2.ScreenshotManager;

import java.util.List;

import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;

/**
 * Consumer that either forwards the first value of a pair to another consumer,
 * or hands a list of files to the screenshot recycle bin manager.
 */
public final class ForwardingConsumer implements Consumer {
    /**
     * kind 0 needs a Consumer<Integer> target and a Pair value; any other kind needs the service
     * as target and a List value.
     */
    public final int kind;
    public final Object target;

    public ForwardingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                Consumer<Integer> forwardingTo = (Consumer<Integer>) target;
                final Pair<Integer, ?> result = (Pair<Integer, ?>) o;
                // Only the first value of the pair is passed on, as is, even when it is null; the
                // second value is dropped.
                forwardingTo.accept(result.first);
                return;

            default:
                CleanScreenshotRecycleBinJobIntentService activity = (CleanScreenshotRecycleBinJobIntentService) target;
                List result2 = (List) o;
                // A null or empty list schedules no work on the executor.
                if (!CollectionUtils.isEmpty(result2)) {
                    ScreenshotManager manager = activity.recycleBinManager;
                    // Runs the work for these files on the manager's executor
                    manager.executor.execute(new o_2(manager, result2, new androidx.core.content.a_2(3), new DeleteResultCallback(2), 4));
                }
                return;
        }
    }
}
