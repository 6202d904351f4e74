/*
 * Each call to accept applies a freshly loaded list or a chosen index to the target, using the
 * branch picked by kind. The argument must be an Integer for kind 0 and a List otherwise. The size
 * branch relabels the size menu and reapplies the presenter's filter. The two screenshot branches
 * rebuild presenter-held lists under the presenter's monitor and then show read-only views of
 * them. The video branch hands its list to the view through the presenter's handler instead of
 * delivering it inline.
 */
package app.listeners2;

import android.widget.TextView;

import androidx.core.util.Consumer;

import clean.master.antivirus.battery.ora.R;

import com.applovin.exoplayer2.j.n_2;

import logging.Logger2;
import app.clean.contract.ItemListView;
import app.clean.contract.SpecialAccessView;
import app.permission2.DispatchRunnable;
import screenshot.TimedFile;
import util.CollectionUtils;
import contract.CompressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;

/**
 * Receives a list or index result for target, with kind choosing the branch. kind 0 is
 * ScanElviFenActivity, 1 is ScreenshotMainPresenter, 2 is ScreenshotRecycleBinPresenter, and any
 * other value is VideoCompressingPresenter.
 */
public final class ListUpdateConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public ListUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(Object o) {
        switch(kind) {
            case 0:
            {
                ScanElviFenActivity activity = (ScanElviFenActivity) target;
                int index = (Integer) o;
                Logger2 logger2 = ScanElviFenActivity.LOG;
                String str = "==> onSizeCategorySelected: ".concat(String.valueOf(index));
                ScanElviFenActivity.LOG.debug(str);
                activity.openedMenuIndex = -1;
                activity.selectedSizeIndex = index;
                TextView textView = activity.sizeTextView;
                // Indices 0 to 4 map to ascending size thresholds from 10 MB to 1 GB, and anything
                // else shows unknown. For example, index 2 sets the 100 MB label.
                String str2 = index != 0
                        ? index != 1
                        ? index != 2
                        ? index != 3
                        ? index != 4 ? activity.getString(R.string.unknown)
                        : activity.getString(R.string.text_larger_than_1GB)
                        : activity.getString(R.string.text_larger_than_500MB)
                        : activity.getString(R.string.text_larger_than_100MB)
                        : activity.getString(R.string.text_larger_than_50MB)
                        : activity.getString(R.string.text_larger_than_10MB);
                textView.setText(str2);
                // selectedTimeIndex is passed unchanged, so choosing a size keeps whichever time
                // filter is already in force.
                activity.presenterDelegate.getPresenter().applyFilter(activity.selectedSizeIndex, activity.selectedTimeIndex);
                return;
            }
            case 1:
                ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) target;
                List<ScreenshotImage> list = (List) o;
                ItemListView view = (ItemListView) presenter.view;
                // With no attached view the result is dropped, and the presenter's lists keep
                // their previous content.
                if (view != null) {
                    // Holding the presenter's monitor keeps the clear, sort and regroup steps
                    // together. Other code that synchronizes on the same presenter therefore never
                    // sees a half-rebuilt list.
                    synchronized (presenter) {
                        presenter.pendingImages.clear();
                        presenter.screenshots.clear();
                        // An empty result leaves both lists cleared, and the view is still shown
                        // the now empty grouping.
                        if (CollectionUtils.isNotEmpty(list)) {
                            presenter.screenshots.addAll(list);
                            Collections.sort(presenter.screenshots, new androidx.media3.datasource.cache.a_2(5));
                            // Grouping reads the screenshots after they are sorted, so the day
                            // groups are built from that order.
                            presenter.pendingImages.addAll(ScreenshotImage.groupAndSortByAddDay(presenter.screenshots));
                        }
                        // The view gets an unmodifiable wrapper over pendingImages rather than a
                        // copy, so later rebuilds show through the same wrapper.
                        view.showItems(Collections.unmodifiableList(presenter.pendingImages));
                    }
                }
                return;
            case 2:
            {
                ScreenshotRecycleBinPresenter presenter1 = (ScreenshotRecycleBinPresenter) target;
                List files = (List) o;
                // Unlike the main screenshot branch, the trash lists are rebuilt even when no view
                // is attached, so the stored trashItems and trashGroups always reflect the latest
                // load.
                synchronized (presenter1) {
                    presenter1.trashItems.clear();
                    presenter1.trashItems.addAll(files);
                    Collections.sort(presenter1.trashItems, new n_2(4));
                    // Day groups are built from files in the order received, not from the sorted
                    // trashItems, and the groups are then sorted on their own.
                    ArrayList trashList = TimedFile.groupByDay(presenter1.appContext, files);
                    presenter1.trashGroups.clear();
                    presenter1.trashGroups.addAll(trashList);
                    Collections.sort(presenter1.trashGroups, new androidx.media3.datasource.cache.a_2(6));
                    SpecialAccessView view1 = (SpecialAccessView) presenter1.view;
                    if (view1 != null) {
                        view1.showTrashGroups(Collections.unmodifiableList(presenter1.trashGroups));
                    }
                }
                break;
            }
            default:
            {
                VideoCompressingPresenter presenter2 = (VideoCompressingPresenter) target;
                List videoList = (List) o;
                CompressView view2 = (CompressView) presenter2.view;
                if (view2 != null) {
                    // The list reaches the view through a DispatchRunnable posted to the
                    // presenter's handler, and only when a view was attached at the time of the
                    // call.
                    presenter2.handler.post(new DispatchRunnable(10, view2, videoList));
                }
            }
        }
    }
}
