package ora.lib.emptyfolder.ui.presenter;

import common.TaskRunner;

import model.ListItem;

import app.emptyfolder.task.DeleteEmptyFoldersTask;

import app.view.ItemListView;
import app.view.ProgressView;

import java.util.List;

import mvp.BasePresenter;

public class CleanEmptyFolderPresenter extends BasePresenter<ProgressView> implements ItemListView {
    public final DeleteEmptyFoldersTask.DeleteCallback taskListener = new DeleteEmptyFoldersTask.DeleteCallback() {
        @Override
        public void onCompleted(int errorCode) {
            // The cleanTask check drops completions that arrive after stopTask. The field is
            // cleared before the view is told, so the view may start a new clean from that
            // callback.
            if (view != null && cleanTask != null) {
                cleanTask = null;
                ((ProgressView) view).onCleanCompleted();
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onProgress(int value, int max, String pathName) {
            if (view != null) {
                ((ProgressView) view).updateProgress(value, max);
            }
        }
    };
    public DeleteEmptyFoldersTask cleanTask;

    @Override
    public final void showItems(List<ListItem> items) {
        if (view == null) {
                return;
            }
            // Each call starts a new task for the given items. The field holds only the most
            // recent one.
            cleanTask = new DeleteEmptyFoldersTask(((ProgressView) view).getContext(), items);
            cleanTask.callback = taskListener;
            TaskRunner.execute(cleanTask, new Void[0]);
    }

    @Override
    public final void stopTask() {
        // The callback is detached before cancelling, so a cancelled task reports nothing back to
        // the view.
        if (cleanTask != null) {
                cleanTask.callback = null;
                cleanTask.cancel(true);
                cleanTask = null;
            }
    }
}
