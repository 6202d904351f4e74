/*
 * Queries result groups in parallel through a ParallelTaskRunner. Each of the first limit entries
 * of tasks becomes one QueryResultsTask on the manager. Each task's map of server results is
 * merged into the caller's ConcurrentHashMap, which the caller reads once the runner finishes.
 * Cancellation follows the shared ScanCallback.
 */
package app.scan;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ralvorio.ScanCallback;
import common.ParallelTaskRunner;
import entity.ServerResult;

public final class ScanResultCallback implements ParallelTaskRunner.Callback {
    @Override
    public final boolean isFinished(int index) {
        return index >= this.limit;
    }
    @Override
    public final Object createTask(int index) {
        // Each list in tasks is one batch, and QueryResultsTask is created as an inner instance
        // bound to manager.
        return index < limit ? manager.new QueryResultsTask((List)this.tasks.get(index)) : null;
    }
    @Override
    public final void onTaskDone(int taskIndex, ParallelTaskRunner.Task task, Object result) {
        VirusScanner.QueryResultsTask queryTask = (VirusScanner.QueryResultsTask) task;
        Map uploadResult = (Map) result;
        // A null map means that batch produced nothing. It is skipped and logged as false. Keys
        // that repeat across batches are overwritten by whichever batch merges last.
        if (uploadResult != null)
            this.resultMap.putAll(uploadResult);
        VirusScanner.logger.log("Scan " + (uploadResult != null) + " from thread, taskDone: " + taskIndex);
    }
    @Override
    public final boolean isCancelled() {
        return this.task.isCanceled();
    }

    public final VirusScanner manager;
    public final int limit;
    public final List tasks;
    public final Map resultMap;
    public final ScanCallback task;

    public ScanResultCallback(VirusScanner manager, int limit, List<? extends List> tasks, ConcurrentHashMap<String, ServerResult> resultMap, ScanCallback task) {
        this.manager = manager;
        this.limit = limit;
        this.tasks = tasks;
        this.resultMap = resultMap;
        this.task = task;
    }
}
