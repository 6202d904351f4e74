/*
 * Carries a consumer and a list so the list can be delivered by posting this runnable to another
 * thread. run passes the list on unchanged, and kind is stored but not read here.
 */
package callback;

import androidx.core.util.Consumer;

import java.util.List;

/**
 * Hands a result list to a consumer on the thread that runs it (androidx.media3.common.util.c posts
 * it, kind 7, when the photo query returns no columns).
 */
public class ConsumerRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final List result;

    public ConsumerRunnable(int kind, Consumer consumer, List result) {
        this.kind = kind;
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public final void run() {
        consumer.accept(result);
    }
}
