package ora.lib.emptyfolder.ui.presenter;

import logging.Logger2;
import common.TaskRunner;

import model.ListItem;

import app.emptyfolder.task.FindEmptyFoldersTask;

import app.view.ListProgressView;
import app.view.SimpleView;

import java.util.ArrayList;

import mvp.BasePresenter;

public class EmptyFolderMainPresenter extends BasePresenter<ListProgressView> implements SimpleView {
    public static final Logger2 LOG = Logger2.forClass(EmptyFolderMainPresenter.class);
    public final FindEmptyFoldersTask.FindCallback taskListener = new FindEmptyFoldersTask.FindCallback() {

        @Override
        public void onCountUpdate(int count) {

        }

        @Override
        public void onProgress(ListItem item, int current, int total) {
            // Progress is forwarded only while a scan is current. Once stopTask has cleared
            // scanTask, late updates are dropped.
            if (view != null && scanTask != null) {
                ((ListProgressView) view).onProgress(item, current, total);
            }
        }

        @Override
        public void onCompleted(ArrayList<ListItem> arrayList) {
            // The field is cleared before the results are passed on, so the view can call
            // showLoading again from inside onScanCompleted.
            if (view != null && scanTask != null) {
                scanTask = null;
                ((ListProgressView) view).onScanCompleted(arrayList);
            }
        }

        @Override
        public void onPreExecute() {

        }

        // This callback is not gated on scanTask. Because stopTask removes the callback before
        // cancelling, only cancels that did not come from stopTask reach the view.
        @Override
        public void onCanceled() {
            if (view != null) {
                ((ListProgressView) view).onCanceled();
            }
        }
    };
    public FindEmptyFoldersTask scanTask;

    @Override
    public final void showLoading() {
        if (view == null) {
                return;
            }
            scanTask = new FindEmptyFoldersTask(((ListProgressView) view).getContext());
            scanTask.callback = taskListener;
            TaskRunner.execute(scanTask, new Void[0]);
    }

    @Override
    public final void stopTask() {
        // The callback is removed first, so cancel(true) cannot notify the view.
        if (scanTask != null) {
                scanTask.callback = null;
                scanTask.cancel(true);
                scanTask = null;
            }
    }
}
