/*
 * Click handler that builds a delete task for the clip the screen shows and wires the screen's
 * action listener to receive its result. It stores the task on the screen and runs it through the
 * task runner with that one clip.
 */
package app.clipboard.listeners;

import android.view.View;

import clipboard.task.DeleteClipTask;
import ora.lib.clipboardmanager.model.ClipContent;
import common.TaskRunner;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

/**
 * The delete button of the clip screen: deletes the shown clip; the screen closes on the result.
 */
public final class ClipContentAltTaskListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipContentAltTaskListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeleteClipTask task = new DeleteClipTask(activity);
        task.listener = activity.actionListener;
        activity.deleteTask = task;
        TaskRunner.execute(task, new ClipContent[]{activity.clipContent});
    }
}
