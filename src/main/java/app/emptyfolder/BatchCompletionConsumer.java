/*
 * Counts down the completions of a batch, with the counter and a success flag shared through
 * atomics. Any false result marks the whole batch as failed. The call that brings the counter to
 * zero passes the document to onAllSucceeded if nothing failed. It then passes the overall result
 * to onFinished.
 */
package app.emptyfolder;

import androidx.core.util.Consumer;
import androidx.documentfile.provider.DocumentFile;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BatchCompletionConsumer implements Consumer<Boolean> {
    public final AtomicInteger pendingCount;
    public final AtomicBoolean allSucceeded;
    public final DocumentFile document;
    public final Consumer<DocumentFile> onAllSucceeded;
    public final Consumer<Boolean> onFinished;

    public BatchCompletionConsumer(AtomicBoolean allSucceeded, AtomicInteger pendingCount, Consumer<DocumentFile> onAllSucceeded, DocumentFile document, Consumer<Boolean> onFinished) {
        this.allSucceeded = allSucceeded;
        this.pendingCount = pendingCount;
        this.onAllSucceeded = onAllSucceeded;
        this.document = document;
        this.onFinished = onFinished;
    }

    @Override
    public final void accept(Boolean success) {
        if (!success) {
            allSucceeded.set(false);
        }

        // Only the call that decrements to exactly zero runs the callbacks, so they fire once when
        // the counter starts at the batch size.
        if (pendingCount.decrementAndGet() == 0) {
            if (allSucceeded.get()) {
                onAllSucceeded.accept(document);
            }

            onFinished.accept(allSucceeded.get());
        }
    }
}
