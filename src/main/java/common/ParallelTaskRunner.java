/*
 * The workers share an AtomicInteger, so each index is claimed by exactly one thread. A worker
 * stops at the first index the callback calls finished, or when cancellation is seen before it
 * claims the next index; a task already running is never stopped. A null task is skipped, and a
 * task that throws a RuntimeException is logged and reported with a null result. All onTaskDone
 * calls lock the callback object, so results arrive one at a time.
 */
package common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

/**
 * Runs the tasks a callback creates, by index, on a number of threads of its own; execute returns
 * once every task is done or, after the callback reports it is cancelled, the running ones are. Each result goes back to the
 * callback from the thread that ran the task.
 */
public final class ParallelTaskRunner<T> {

    private static final Logger2 LOG = Logger2.forClass(ParallelTaskRunner.class);

    /** One unit of work; call runs on a worker thread and gives the task's result. */
    public abstract static class Task {
        public abstract Object call();
    }

    /** Makes the tasks and hears their results. Called from several threads. */
    public interface Callback {
        /** Whether index is past the last task. */
        boolean isFinished(int index);

        /** The task of that index (a Task), or null to skip it. */
        Object createTask(int index);

        void onTaskDone(int index, Task task, Object result);

        boolean isCancelled();
    }

    private final int threadCount;
    private final Callback callback;

    public ParallelTaskRunner(int threadCount, Callback callback) {
        // Zero or a negative count still gives one worker.
        this.threadCount = Math.max(1, threadCount);
        this.callback = callback;
    }

    /**
     * Runs the tasks like execute(), on a thread of its own, without waiting for them.
     */
    public void start() {
        // Returns at once; execute itself blocks until the workers finish.
        new Thread(this::execute, "ParallelTaskRunner-start").start();
    }

    public void execute() {
        final AtomicInteger next = new AtomicInteger(0);
        Runnable worker = () -> {
            while (!callback.isCancelled()) {
                // With 3 threads and 5 tasks, indexes 0 to 4 run once each, then the workers claim
                // 5, 6 and 7, see finished and stop.
                int index = next.getAndIncrement();
                if (callback.isFinished(index)) {
                    return;
                }
                Task task = (Task) callback.createTask(index);
                if (task == null) {
                    continue;
                }
                // Stays null when call throws, so the callback cannot tell a failed task from one
                // that returned null.
                Object result = null;
                try {
                    result = task.call();
                } catch (RuntimeException e) {
                    LOG.error("Task " + index + " failed", e);
                }
                // Callbacks collect results in plain lists and maps: one task result at a time.
                synchronized (callback) {
                    callback.onTaskDone(index, task, result);
                }
            }
        };
        List<Thread> threads = new ArrayList<>(threadCount);
        for (int i = 0; i < threadCount; i++) {
            Thread thread = new Thread(worker, "ParallelTaskRunner-" + i);
            threads.add(thread);
            thread.start();
        }
        // An interrupt (a cancelled caller) still waits for the running tasks: their results go
        // to the callback, which may use what the caller shuts down once execute returns.
        boolean interrupted = false;
        for (Thread thread : threads) {
            // Join is retried after an interrupt until the thread has really ended.
            while (thread.isAlive()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                    LOG.error(null, e);
                }
            }
        }
        if (interrupted) {
            // Sets the interrupt flag again so the caller of execute still sees the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
