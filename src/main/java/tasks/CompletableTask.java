package tasks;

import async.TaskCompletable;

/** Work that runs to its end on a worker thread, telling its handle of progress and completion. */
public interface CompletableTask {
    void run(TaskCompletable.Handle handle) throws Exception;
}
