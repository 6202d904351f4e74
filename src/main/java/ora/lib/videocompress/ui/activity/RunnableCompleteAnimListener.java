/*
 * Runs the stored callback when the task-complete animation finishes.
 */
package ora.lib.videocompress.ui.activity;

import ora.lib.main.ui.view.TaskCompleteAnimView;

import task.CleanFilesTask;

public class RunnableCompleteAnimListener implements TaskCompleteAnimView.TaskCompleteListener, CleanFilesTask.Listener {
  /**
   * Held as Object; it must be a Runnable, or the cast in onAnimationComplete throws
   * ClassCastException.
   */
  public final Object callback;

  public RunnableCompleteAnimListener(final Object callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationComplete(final TaskCompleteAnimView taskCompleteAnimView) {
    ((Runnable) callback).run();
  }
}
