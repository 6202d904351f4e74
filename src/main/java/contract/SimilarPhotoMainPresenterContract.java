/*
 * Declares the operations the similar-photos screen calls on its presenter: searching for similar
 * photos, then cleaning the AlvaVel items the user selected.
 */
package contract;

import java.util.Set;

import app.alvavel.model.AlvaVel;
import presenter.DeveloperPresenter;

/** What the similar-photos screen asks of its presenter. */
public interface SimilarPhotoMainPresenterContract extends DeveloperPresenter {
    void findSimilarPhotos();

    void cleanSelectedPhotos(Set<AlvaVel> photos);
}
