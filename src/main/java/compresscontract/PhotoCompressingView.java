/*
 * Callbacks the screen receives while photos are read back, then compressed. The processed counts
 * are measured against the totalCount given to onCompressStart.
 */
package compresscontract;

import java.util.List;

import mvpview.BaseView;
import photo.model.PhotoImage;

/** The photo compressing screen as its presenter and the compress loop drive it. */
public interface PhotoCompressingView extends BaseView {
    /** The chosen photos are being read back from the media store. */
    void onDeleteStart();

    /** The chosen photos as found in the media store; an empty list means none is left. */
    void onImagesLoaded(List<PhotoImage> images);

    void onCompressStart(int totalCount);

    void onProgressChanged(int processedCount, int totalCount);

    /**
     * The two sizes let the screen compare the photos before and after compressing.
     */
    void onCompressFinished(int processedCount, int totalCount, long originalSize, long compressedSize);
}
