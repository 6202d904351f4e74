/*
 * The RxJava success callback of the recycle-bin load. It hands the groups to the presenter's
 * current view. If the view was dropped before the load finished, the result is discarded and
 * nothing is sent anywhere.
 */
package recyclebinconsumer;

import java.util.List;

import app.alvavel.model.RecycledPhotoGroup;
import app.digest.PhotoRecycleBinView;
import io.reactivex.rxjava3.functions.Consumer;
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;

/** Hands the loaded recycle-bin groups to the presenter's view, if one is still attached. */
public final class RecycleBinNextConsumer implements Consumer<List<RecycledPhotoGroup>> {
    public final PhotoRecycleBinPresenter presenter;

    public RecycleBinNextConsumer(PhotoRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<RecycledPhotoGroup> groups) {
        // Read when the result arrives, not when the load started, so the view attached at that
        // moment is the one that gets the groups.
        PhotoRecycleBinView view = (PhotoRecycleBinView) this.presenter.view;
        if (view != null) {
            view.setPhotos(groups);
        }
    }
}
