package app.main;

import androidx.core.util.Consumer;

import java.util.List;

/**
 * Hands a finished result list to a consumer on the thread that runs it (androidx.media3.common.util.c
 * posts it, kind 1, after every photo batch was read).
 */
public final class ListResultRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final List result;

    public ListResultRunnable(int kind, Consumer consumer, List result) {
        this.kind = kind;
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public final void run() {
        consumer.accept(result);
    }
}
