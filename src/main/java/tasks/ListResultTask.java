/*
 * A runnable that passes its list to a view chosen by kind, casting the view to the type that this
 * kind expects.
 */
package tasks;

import java.util.List;

import compresscontract.PhotoCompressingView;
import ora.videocompress.view.VideoCompressBaseView;
import ora.videocompress.view.VideoCompressLoadView;

/**
 * Hands a loaded list to a screen on the thread it is posted to. kind 1: the photo compressing
 * screen's chosen photos; 4: the compress preview's videos; 5: the video list's videos.
 */
public final class ListResultTask implements Runnable {
    public final int kind;
    public final Object view;
    public final List list;

    public ListResultTask(int kind, Object view, List list) {
        this.kind = kind;
        this.view = view;
        this.list = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 1:
                ((PhotoCompressingView) view).onImagesLoaded(list);
                return;
            case 4:
                ((VideoCompressBaseView) view).showVideoList(list);
                return;
            // Kind 5 and every kind other than 1 and 4 end here; a view of the wrong type for its
            // kind throws ClassCastException.
            default:
                ((VideoCompressLoadView) view).showVideoList(list);
        }
    }
}
