/*
 * Uploads scan results in parallel through a ParallelTaskRunner. Each of the first limit entries
 * of groups becomes one UploadResultsTask. The task's Boolean outcome is only logged, with nothing
 * collected, and the run is cancelled whenever the shared ScanCallback reports cancellation.
 */
package app.scan;

import java.util.List;

import ralvorio.ScanCallback;
import common.ParallelTaskRunner;

public final class ReportTaskCallback implements ParallelTaskRunner.Callback {
    @Override
    public final boolean isFinished(int index) {
        return index >= this.limit;
    }
    @Override
    public final Object createTask(int index) {
        // UploadResultsTask is an inner class of VirusScanner, so each task is bound to this
        // manager instance through manager.new.
        return index < limit ? manager.new UploadResultsTask((List)this.groups.get(index)) : null;
    }
    @Override
    public final void onTaskDone(int taskIndex, ParallelTaskRunner.Task task, Object param) {
        VirusScanner.UploadResultsTask uploadTask = (VirusScanner.UploadResultsTask) task;
        // The outcome of each upload is logged and then dropped, so a failed group is not retried
        // here.
        Boolean result = (Boolean) param;
        VirusScanner.logger.log("Report " + result + " from thread, taskDone: " + taskIndex);
    }
    @Override
    public final boolean isCancelled() {
        return this.task.isCanceled();
    }

    public final VirusScanner manager;
    public final int limit;
    public final List groups;
    public final ScanCallback task;

    public ReportTaskCallback(VirusScanner manager, int limit, List<? extends List> groups, ScanCallback task) {
        this.manager = manager;
        this.limit = limit;
        this.groups = groups;
        this.task = task;
    }
}
