/*
 * Declares the operations the photo recycle bin calls on its presenter: refreshing its contents
 * and deleting or restoring the selected photos, which are passed as a raw HashSet.
 */
package contract;

import java.util.HashSet;

import presenter.DeveloperPresenter;

/** What the photo recycle-bin screen asks of its presenter. */
public interface PhotoRecycleBinPresenterContract extends DeveloperPresenter {
    void refreshRecycleBin();

    void deleteSelected(HashSet photos);

    void restoreSelected(HashSet photos);
}
