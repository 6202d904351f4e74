package common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

/**
 * Runs a job's items on a number of threads of its own and returns from execute once every item
 * has been processed. An item that throws is logged and the others go on.
 */
public final class ParallelRunner<T> {
    private static final Logger2 LOG = Logger2.forClass(ParallelRunner.class);

    /** The items to process and what to do with each. process is called from several threads. */
    public interface Job<T> {
        List<T> items();

        void process(T item);
    }

    private final int threadCount;
    private final Job<T> job;

    public ParallelRunner(int threadCount, Job<T> job) {
        this.threadCount = Math.max(1, threadCount);
        this.job = job;
    }

    public void execute() {
        final List<T> items = new ArrayList<>(job.items());
        final AtomicInteger next = new AtomicInteger(0);
        Runnable worker = () -> {
            int index;
            while ((index = next.getAndIncrement()) < items.size()) {
                try {
                    job.process(items.get(index));
                } catch (RuntimeException e) {
                    LOG.error("Fail to process item " + index, e);
                }
            }
        };
        int count = Math.min(threadCount, Math.max(1, items.size()));
        List<Thread> threads = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Thread thread = new Thread(worker, "ParallelRunner-" + i);
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                LOG.error(null, e);
                return;
            }
        }
    }
}
