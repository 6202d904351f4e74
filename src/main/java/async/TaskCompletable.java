package async;

import common.TaskRunner;

/** Runs a tasks.CompletableTask and hands it the handle below. */
public interface TaskCompletable {
    /** The running task's side: asked whether it was interrupted, told of progress, and of its end. */
    interface Handle extends TaskRunner.TaskHandle {
        void complete();
    }
}
