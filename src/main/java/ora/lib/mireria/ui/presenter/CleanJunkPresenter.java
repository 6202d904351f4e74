/*
 * Starts a junk-cleaning MireRiaTask for the attached view and stops it when the view is dropped.
 * cleanJunk builds the task from the view's context, the delete set and the two counts, and keeps
 * it in cleanTask. It then points the task at the shared listener and hands it to TaskRunner.
 * onDropView unhooks that listener and cancels the task.
 */
package ora.lib.mireria.ui.presenter;

import common.TaskRunner;
import app.ui2.ProgressListener;
import app.ui2.SeekableView;
import app.mireria.MireRiaTask;
import app.storage4.ItemIndex;
import mvp.BasePresenter;

public class CleanJunkPresenter extends BasePresenter<SeekableView> implements ProgressListener {
    public MireRiaTask cleanTask;
    /**
     * Created once per presenter and given to every task it starts, so all of them report through
     * the same object bound to this presenter.
     */
    public final MireRiaTask.MireRiaCallback listener = new CleanJunkListener(this);

    /** The cleaning task's callback; the task reports to outer.view (see MireRiaTask). */
    public static final class CleanJunkListener implements MireRiaTask.MireRiaCallback {
        public final CleanJunkPresenter outer;

        public CleanJunkListener(CleanJunkPresenter outer) {
            this.outer = outer;
        }
    }

    @Override
    public final void cleanJunk(ItemIndex deleteSet, long progress, long processCount) {
        SeekableView seekableView = this.view;
        // With no view there is no context to build a task from, so the request is ignored.
        if (seekableView == null) {
            return;
        }
        MireRiaTask task = new MireRiaTask(seekableView.getContext(), deleteSet, progress, processCount);
        this.cleanTask = task;
        task.callback = this.listener;
        TaskRunner.execute(this.cleanTask, new Void[0]);
    }

    @Override
    public final void onDropView() {
        MireRiaTask mireRiaTask = this.cleanTask;
        if (mireRiaTask != null) {
            mireRiaTask.callback = null;
            mireRiaTask.cancel(true);
            this.cleanTask = null;
        }
    }
}
