/*
 * A single consumer class handles three kinds of scan result, chosen by mode, and each kind adds
 * to a shared collection and pushes a count to a view. Mode 0, set by the first constructor, turns
 * a DocumentFile into an enabled ListItem labeled with its URI and reports progress. Mode 1
 * records the ids of screenshots flagged true. Any other mode stores files flagged true, keyed by
 * name. The fields are typed Object, so each mode casts them to its own types.
 */
package app.emptyfolder;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.documentfile.provider.DocumentFile;

import mvpview.BaseView;

import emptyfolder.ScanProgressListener;

import model.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ora.lib.screenshotclean.model.ScreenshotImage;

import screenshot.TimedFile;

import app.clean.contract.ItemListView;
import app.clean.contract.SpecialAccessView;

public final class ScanResultConsumer implements Consumer {
    public final int mode;
    public final Object collection;
    public final Object target;
    public final List results;

    public ScanResultConsumer(List results, ScanProgressListener target, ArrayList collection) {
        mode = 0;
        this.results = results;
        this.target = target;
        this.collection = collection;
    }

    public ScanResultConsumer(Object collection, BaseView target, List results, int mode) {
        this.mode = mode;
        this.collection = collection;
        this.target = target;
        this.results = results;
    }

    @Override
    public final void accept(Object item) {
        int mode = this.mode;
        List results = this.results;
        Object target = this.target;
        Object collection = this.collection;
        switch (mode) {
            case 0:
                String uri = ((DocumentFile) item).getUri().toString();
                ListItem listItem;
                (listItem = new ListItem()).label = uri;
                listItem.enabled = true;
                results.add(listItem);
                // Progress counts the items already in collection plus those added here; for
                // example, 3 earlier and 2 new report 5.
                int count = ((List) collection).size() + results.size();
                ((ScanProgressListener) target).onProgress(count);
                return;
            case 1:
                Set ids = (Set) collection;
                ItemListView screenshotView = (ItemListView) target;
                Pair imagePair = (Pair) item;
                // Only pairs whose second value is true are counted, and the shown count is the
                // set size, so a repeated id does not raise it.
                if ((Boolean) imagePair.second) {
                    ids.add(((ScreenshotImage) imagePair.first).getId());
                    results.size();
                    screenshotView.showCount(ids.size());
                }

                return;
            default:
                Map filesByName = (Map) collection;
                SpecialAccessView fileView = (SpecialAccessView) target;
                Pair filePair = (Pair) item;
                if ((Boolean) filePair.second) {
                    TimedFile timedFile = (TimedFile) filePair.first;
                    // Keyed by name, so a later file with the same name replaces the earlier one
                    // and the count stays the same.
                    filesByName.put(timedFile.name, timedFile);
                    results.size();
                    fileView.updateDeleteProgress(filesByName.size());
                }

        }
    }
}
