/*
 * Delivers a loaded list to whichever of three presenters it was built for, with mode choosing the
 * presenter type. Each branch casts the presenter and the result to a List, then posts a
 * ListResultTask on that presenter's main handler with the branch's own code. If the view is null,
 * the list is dropped.
 */
package jalrivia;

import androidx.core.util.Consumer;

import mvp.BasePresenter;

import ora.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;
import ora.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import ora.lib.videocompress.ui.presenter.VideoListPresenter;

import compresscontract.PhotoCompressingView;

import tasks.ListResultTask;

import ora.videocompress.view.VideoCompressBaseView;
import ora.videocompress.view.VideoCompressLoadView;

import java.util.List;

public final class PresenterResultConsumer implements Consumer {
    /**
     * 0 for PhotoCompressingPresenter, 1 for CompressPreviewPresenter, any other value for
     * VideoListPresenter; a mismatch with the presenter's real type throws ClassCastException in
     * accept.
     */
    public final int mode;
    public final BasePresenter presenter;

    public PresenterResultConsumer(BasePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        BasePresenter presenter = this.presenter;
        // Each case returns, so no branch falls through to the next.
        switch (mode) {
            case 0:
                PhotoCompressingPresenter photoCompressingPresenter = (PhotoCompressingPresenter) presenter;
                List list = (List) obj;
                PhotoCompressingView view = photoCompressingPresenter.view;
                if (view != null) {
                    // Code 1 selects the photo list result; cases 1 and default pass 4 and 5 to
                    // their own views.
                    photoCompressingPresenter.mainHandler.post(new ListResultTask(1, view, list));
                    return;
                }
                return;
            case 1:
                CompressPreviewPresenter compressPreviewPresenter = (CompressPreviewPresenter) presenter;
                List list2 = (List) obj;
                VideoCompressBaseView compressPreviewView = (VideoCompressBaseView) compressPreviewPresenter.view;
                if (compressPreviewView != null) {
                    compressPreviewPresenter.mainHandler.post(new ListResultTask(4, compressPreviewView, list2));
                    return;
                }
                return;
            // Any mode other than 0 or 1 lands here, e.g. 2 or -1.
            default:
                VideoListPresenter videoListPresenter = (VideoListPresenter) presenter;
                List list3 = (List) obj;
                VideoCompressLoadView videoListView = (VideoCompressLoadView) videoListPresenter.view;
                if (videoListView != null) {
                    videoListPresenter.mainHandler.post(new ListResultTask(5, videoListView, list3));
                    return;
                }
                return;
        }
    }
}
