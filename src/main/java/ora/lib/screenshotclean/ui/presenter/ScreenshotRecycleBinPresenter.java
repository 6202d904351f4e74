/*
 * Manages the recycle-bin screen, which holds a flat list of trashed files, the same files grouped
 * by day, and the set of selected file names. Delete and restore each take a snapshot of the
 * current selection and pass it, with a fresh result map, to a task on the screenshot manager's
 * executor. `removeItems` prunes the flat list, every day group and the selection for a given set
 * of names. `onTakeView` must run before `deleteSelected`, `restoreSelected` or `loadTrashItems`,
 * because they use `manager` without a null check.
 */
package ora.lib.screenshotclean.ui.presenter;

import android.app.Application;

import androidx.media3.exoplayer.source.o_2;
import androidx.media3.exoplayer.video.g_2;

import com.applovin.exoplayer2.h.d0_2;
import com.applovin.impl.mediation.l_2;

import app.listeners2.ListUpdateConsumer;

import app.clean.contract.AppPermissionView;
import app.clean.contract.SpecialAccessView;

import common.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import screenshot2.ScreenshotManager;

import mvp.BasePresenter;

import screenshot.DayGroup;
import screenshot.TimedFile;

import app.permission2.PermissionActionTask;

import app.emptyfolder.ScanResultConsumer;

import app.result.ResultCollector;

import util.CollectionUtils;

public class ScreenshotRecycleBinPresenter extends BasePresenter<SpecialAccessView>
        implements AppPermissionView {
    public final Vector<TimedFile> trashItems = new Vector<>();
    public final Vector<DayGroup> trashGroups = new Vector<>();
    /**
     * Keyed by `TimedFile.name`, the same strings that `removeItems` receives as `pathSet`.
     */
    public final Set<String> selectedIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Captured once at construction. `onTakeView` uses it to look up the manager.
     */
    public final Application appContext;

    public ScreenshotManager manager;

    public ScreenshotRecycleBinPresenter() {
        appContext = AppContext.application;
    }

    @Override
    public final void onTakeView(SpecialAccessView view) {
        manager = ScreenshotManager.getInstance(appContext);
    }

    @Override
    public final void onDropView() {

    }

    @Override
    public final boolean isSelected(TimedFile item) {
        return selectedIds.contains(item.name);
    }

    @Override
    public final List<TimedFile> getTrashItems() {
        return Collections.unmodifiableList(trashItems);
    }

    @Override
    public final List<DayGroup> getTrashGroups() {
        return Collections.unmodifiableList(trashGroups);
    }

    @Override
    public final synchronized void setItemsSelected(List<TimedFile> items, boolean isSelected) {
        for (TimedFile image : items) {
            if (isSelected) {
                selectedIds.add(image.name);
            } else {
                selectedIds.remove(image.name);
            }
        }
        SpecialAccessView view = this.view;
        if (view != null) {
            view.refreshSelection();
        }
    }

    /**
     * Items whose name is in `pathSet` are dropped from `trashItems` and from each day group, and
     * any group left empty is removed. For example, a group holding x and y keeps [y] when
     * `pathSet` is {x}, and disappears when `pathSet` is {x, y}.
     */
    public final void removeItems(Set<String> pathSet) {
        // Remove items.
        {
            // `copyItems` is the same Vector, not a copy. The survivors are gathered into `result`
            // first, so the Vector is not cleared while it is being iterated.
            Vector<TimedFile> copyItems = trashItems;
            ArrayList<TimedFile> result = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(copyItems)) {
                for (TimedFile item : copyItems) {
                    if (!pathSet.contains(item.name)) {
                        result.add(item);
                    }
                }
            }
            trashItems.clear();
            trashItems.addAll(result);
        }

        // Remove groups.
        {
            // The ListIterator lets emptied groups be removed during the loop without a
            // ConcurrentModificationException.
            ListIterator<DayGroup> trashGroupIter = trashGroups.listIterator();
            while (trashGroupIter.hasNext()) {
                DayGroup group = trashGroupIter.next();
                Collection<TimedFile> copyItems = group.items;
                ArrayList<TimedFile> result = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(copyItems)) {
                    for (TimedFile item : copyItems) {
                        if (!pathSet.contains(item.name)) {
                            result.add(item);
                        }
                    }
                }
                if (result.isEmpty()) {
                    trashGroupIter.remove();
                } else {
                    // The group's own list is changed in place, so any other holder of the same
                    // `DayGroup` sees the pruned items.
                    List<TimedFile> items = group.items;
                    items.clear();
                    items.addAll(result);
                }
            }
        }

        // Remove selected ids.
        for (String id : pathSet) {
            // Names in `pathSet` are also dropped from the selection, so the removed files no
            // longer count as selected.
            selectedIds.remove(id);
        }
    }

    /**
     * The result keeps the order of `trashItems`, filtered by `selectedIds`.
     */
    public final synchronized ArrayList<TimedFile> getSelectedItems() {
        Vector<TimedFile> copyItems = trashItems;
        ArrayList<TimedFile> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(copyItems)) {
            for (TimedFile item :  copyItems) {
                if (isSelected(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public final void deleteSelected() {
        SpecialAccessView view = this.view;
        if (view == null) {
            return;
        }

        // This is a snapshot of the selection at call time, so selection changes made after this
        // point do not alter the batch sent to the executor.
        List<TimedFile> items = Collections.synchronizedList(getSelectedItems());
        view.showDeleteStarted(items.size());
        // A new map is created for each delete and is shared by the consumer and the completion
        // callback.
        ConcurrentHashMap resultMap = new ConcurrentHashMap();
        manager.executor.execute(new o_2(manager, items, new ScanResultConsumer(resultMap, view, items, 2),
                new d0_2(this, resultMap, view, 13), 4));
    }

    @Override
    public final void restoreSelected() {
        SpecialAccessView view = this.view;
        if (view == null) {
            return;
        }

        // Restore mirrors delete but uses a `ResultCollector` and a different task and callback.
        // The map is again new for each call.
        List<TimedFile> items = Collections.synchronizedList(getSelectedItems());
        view.showRestoreStarted(items.size());
        ConcurrentHashMap resultMap = new ConcurrentHashMap();
        manager.executor.execute(new l_2(manager, items, new ResultCollector(resultMap, view, items),
                new g_2(this, resultMap, view, 12)));
    }

    @Override
    public final void loadTrashItems() {
        // Unlike delete and restore, this queues the load whether or not a view is attached.
        manager.executor.execute(new PermissionActionTask(11, manager, new ListUpdateConsumer(this, 2)));
    }
}
