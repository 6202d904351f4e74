package compresscontract;

import java.util.ArrayList;
import java.util.List;

import photo.model.PhotoImage;
import presenter.DeveloperPresenter;

/** What the photo compressing screen asks of its presenter. */
public interface PhotoCompressingPresenterContract extends DeveloperPresenter {
    /** Reads the chosen photos back from the media store before they are compressed. */
    void removePhotos(ArrayList<PhotoImage> photos);

    /** Compresses the photos at the given quality (0-100). */
    void onCompressing(int quality, List<PhotoImage> photos);

    /** Stops a running compress after the photo in hand. */
    void cancel();
}
