package threading;

import androidx.annotation.WorkerThread;

/**
 * Executes tasks on a worker thread and returns their results.
 */
@WorkerThread
public interface WorkerRunner {

    /**
     * Executes a single task on the worker thread.
     */
    <T> T runOnWorker(WorkerTask<T> task);

    /**
     * A unit of work that returns a result of type T.
     */
    interface WorkerTask<T> {
        T execute();
    }
}
