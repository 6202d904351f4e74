/*
 * Adds no behaviour of its own. The kind, the consumer and the result list go unchanged to
 * ConsumerRunnable, and this type only names that use of it.
 */
package app.main;

import androidx.core.util.Consumer;

import java.util.List;

import callback.ConsumerRunnable;

/**
 * Hands a finished result list to a consumer on the thread that runs it (androidx.media3.common.util.c
 * posts it, kind 1, after every photo batch was read), as ConsumerRunnable does.
 */
public final class ListResultRunnable extends ConsumerRunnable {

    public ListResultRunnable(int kind, Consumer consumer, List result) {
        super(kind, consumer, result);
    }
}
