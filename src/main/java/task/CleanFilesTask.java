/*
 * Deletes a list of files on a background thread and adds up the bytes of each file whose delete
 * succeeds. On completion it adds that total to the saved-space tally and tells the listener's
 * presenter that cleaning finished. freedSize is written by runInBackground and read by onPostRun.
 */
package task;

import android.content.Context;

import task.BackgroundTask;

import app.core.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import ora.lib.videocompress.ui.activity.RunnableCompleteAnimListener;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelMainPresenter;

import app.core2.ScanTimeUtil;

public final class CleanFilesTask extends BackgroundTask<Void, Void, Void> {
    public Context context;
    public List<FileInfo> files;
    public long freedSize;
    public Listener listener;

    public interface Listener {
    }

    @Override
    public final void onPostRun(Void result) {
        ScanTimeUtil.addSavedSpace(this.context, this.freedSize);
        if (this.listener != null) {
            ((MelmeRelMainPresenter) ((RunnableCompleteAnimListener) this.listener).callback).onCleanFinished();
        }
    }

    @Override
    public final Void runInBackground(Void[] params) {
        Iterator<FileInfo> it = this.files.iterator();
        this.freedSize = 0L;
        while (it.hasNext()) {
            File file = new File(it.next().path);
            // The size is read before deleting, because it can't be measured afterwards. A delete
            // that returns false adds nothing to freedSize.
            long size = FileUtils.getSize(file);
            if (file.delete()) {
                this.freedSize += size;
            }
        }
        return null;
    }
}
