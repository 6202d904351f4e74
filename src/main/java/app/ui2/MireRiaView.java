/*
 * Junk scan view contract. It reports whether access was granted or missing, shows grouped results
 * with the current selection, and shows per-key scan progress.
 */
package app.ui2;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;
import java.util.Set;

import app.cache.entry.JunkItem;
import app.storage4.JunkGroup;
import app.storage4.ScanProgress;
import mvpview.BaseView;

public interface MireRiaView extends BaseView {


    void onAccessMissing();

    void showJunkResult(List<JunkGroup> groups, Set<JunkItem> selectedItems);

    void showDetails(SparseArray<ScanProgress> detailsProgresses);

    void onAccessGranted();

    Context getContext();

}
