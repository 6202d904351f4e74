/*
 * An RxJava consumer that casts each emitted value to a List and passes it to the presenter's
 * recycle-bin view for display. When the view is null the value is dropped. A non-List value fails
 * the cast with ClassCastException.
 */
package app.recyclebin;

import gr.IFileRecycleBinView;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;


public final class RecycledFilesConsumer implements Consumer<Object> {
    public final FileRecycleBinPresenter presenter;

    public RecycledFilesConsumer(FileRecycleBinPresenter fileRecycleBinPresenter) {
        this.presenter = fileRecycleBinPresenter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        IFileRecycleBinView fileRecycleBinView = (IFileRecycleBinView) this.presenter.view;
        if (fileRecycleBinView != null) {
            fileRecycleBinView.showRecycledFiles(list);
        }
    }
}
