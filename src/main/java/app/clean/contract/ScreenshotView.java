/*
 * Presenter calls behind a screenshot image list: the images, the selected images, a selection
 * check for each image, and bulk updates through updateImages with a flag.
 */
package app.clean.contract;

import java.util.ArrayList;
import java.util.List;

import presenter.DeveloperPresenter;
import ora.lib.screenshotclean.model.ScreenshotImage;

public interface ScreenshotView extends DeveloperPresenter {
    ArrayList getSelectedImages();

    List<ScreenshotImage> getImages();

    void showImages(List<ScreenshotImage> images);

    boolean isImageSelected(ScreenshotImage image);

    void updateImages(List<ScreenshotImage> list, boolean z);

    void onDataChanged();
}
