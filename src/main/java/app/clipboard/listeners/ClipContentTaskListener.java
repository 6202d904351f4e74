/*
 * Click handler that builds a copy task for the shown clip and points its result at the screen's
 * content listener. It keeps the task on the screen and runs it with the clip as the single
 * argument.
 */
package app.clipboard.listeners;

import android.view.View;

import clipboard.task.ClipSetTask;
import ora.lib.clipboardmanager.model.ClipContent;
import common.TaskRunner;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

/**
 * The copy button of the clip screen: puts the shown clip back on the clipboard.
 */
public final class ClipContentTaskListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipContentTaskListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipSetTask task = new ClipSetTask(activity);
        task.listener = activity.contentListener;
        activity.copyTask = task;
        TaskRunner.execute(task, new ClipContent[]{activity.clipContent});
    }
}
