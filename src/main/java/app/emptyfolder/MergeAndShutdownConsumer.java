/*
 * Runs when a batch ends: it appends every item of the source list to the target and shuts the
 * executor down, ignoring the boolean it receives.
 */
package app.emptyfolder;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class MergeAndShutdownConsumer implements Consumer<Boolean> {
    public final List target;
    public final List source;
    public final ExecutorService executor;

    public MergeAndShutdownConsumer(ArrayList target, List source, ExecutorService executor) {
        this.target = target;
        this.source = source;
        this.executor = executor;
    }

    @Override
    public final void accept(Boolean exist) {
        target.addAll(source);
        executor.shutdown();
    }
}
