/*
 * Keeps the screenshot list and the set of selected image ids for a list view, and sends reload
 * and processing work to the shared screenshot manager's executor. Selection is stored by image id
 * in a separate set, so the image list can be replaced without losing what the user picked. Both
 * selection methods are synchronized on the presenter. `onTakeView` must run before
 * `onDataChanged` or `showImages`, because both use `manager` without a null check.
 */
package ora.lib.screenshotclean.ui.presenter;

import com.applovin.exoplayer2.h.d0_2;
import com.applovin.exoplayer2.h.e0_2;

import app.listeners2.ListUpdateConsumer;

import app.clean.contract.ItemListView;
import app.clean.contract.ScreenshotView;

import common.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import screenshot2.ScreenshotManager;

import mvp.BasePresenter;

import ora.lib.screenshotclean.model.ScreenshotImage;
import screenshot.ScreenshotGroup;

import app.emptyfolder.ScanResultConsumer;

import analytics.userid.DispatchRunnable;

import util.CollectionUtils;

public class ScreenshotMainPresenter extends BasePresenter<ItemListView>
        implements ScreenshotView {
    public final Vector<ScreenshotImage> screenshots = new Vector<>();
    public final Vector<ScreenshotGroup> pendingImages = new Vector<>();
    /**
     * Selection is keyed by `getId()`, not object identity. The synchronized wrapper keeps
     * concurrent add, remove and contains calls from corrupting the set.
     */
    public final Set<String> selectedIds = Collections.synchronizedSet(new HashSet<>());

    public ScreenshotManager manager;

    @Override
    public final void onTakeView(ItemListView view) {
        manager = ScreenshotManager.getInstance(AppContext.application);
    }

    @Override
    public final void onDropView() {

    }

    @Override
    public final boolean isImageSelected(ScreenshotImage image) {
        return selectedIds.contains(image.getId());
    }

    @Override
    public final List<ScreenshotImage> getImages() {
        // This is a read-only view over the live Vector, not a copy, so later changes to
        // `screenshots` show through it.
        return Collections.unmodifiableList(screenshots);
    }

    @Override
    public final synchronized void updateImages(List<ScreenshotImage> images, boolean isSelected) {
        for (ScreenshotImage image : images) {
            if (isSelected) {
                selectedIds.add(image.getId());
            } else {
                selectedIds.remove(image.getId());
            }
        }
        ItemListView view = this.view;
        if (view != null) {
            view.dismissDialog();
        }
    }

    @Override
    public final synchronized ArrayList<ScreenshotImage> getSelectedImages() {
        // The result keeps the order of `screenshots`, filtered by `selectedIds`. For example,
        // images with ids a, b, c and a selection of {c, a} give [a, c].
        Collection<ScreenshotImage> copyImages = Collections.unmodifiableList(screenshots);
        ArrayList<ScreenshotImage> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(copyImages)) {
            for (ScreenshotImage image :  copyImages) {
                if (isImageSelected(image)) {
                    result.add(image);
                }
            }
        }
        return result;
    }

    @Override
    public final void onDataChanged() {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        view.hideLoading();
        // Loading is hidden first, then the reload is queued on the manager's executor with this
        // presenter handed to the consumer.
        manager.executor.execute(new DispatchRunnable(13, manager, new ListUpdateConsumer(this, 1)));
    }

    @Override
    public final void showImages(List<ScreenshotImage> images) {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }

        // The view is told the item count before any work starts. The fresh `resultSet` is shared
        // by both callbacks passed to the task.
        view.onItemRemoved(images.size());
        Set<String> resultSet = Collections.synchronizedSet(new HashSet<>());
        manager.executor.execute(new e0_2(manager, images, new ScanResultConsumer(resultSet, view, images,
                1), new d0_2(this, resultSet, view, 12), 1));
    }
}
