package app.recyclebin;

import contract.FileRecycleBinView;

import java.util.List;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import app.callback.Consumer2;

/**
 * Delivers the loaded recycle-bin groups to the presenter's view, if one is attached.
 */
public final class RecycledFilesConsumer implements Consumer2 {
    public final FileRecycleBinPresenter presenter;

    public RecycledFilesConsumer(FileRecycleBinPresenter fileRecycleBinPresenter) {
        this.presenter = fileRecycleBinPresenter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        FileRecycleBinView fileRecycleBinView = (FileRecycleBinView) this.presenter.view;
        // The view can be gone by the time the result arrives; the list is then dropped without
        // error.
        if (fileRecycleBinView != null) {
            fileRecycleBinView.showRecycledFiles(list);
        }
    }
}
