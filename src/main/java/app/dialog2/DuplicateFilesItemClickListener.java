/*
 * Handles a tap in the duplicate-files selection list. Index 0 selects all duplicates, index 1
 * selects every file but the last in each group, and any other index clears the selection. It then
 * refreshes the list, shows a long toast with the label for the tapped index, and dismisses the
 * dialog. The fragment and label array are held as Object and cast on every click.
 */
package app.dialog2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import duplicatemodel.DuplicateFileGroup;
import app.duplicate.ui.DuplicateFilesAdapter;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

public final class DuplicateFilesItemClickListener implements AdapterView.OnItemClickListener {
    public final Object fragment;
    public final Object labels;

    public DuplicateFilesItemClickListener(Object fragment, Object labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int selectedIndex, long id) {
        DuplicateFilesMainActivity.SelectionDialogFragment fragmentInstance = (DuplicateFilesMainActivity.SelectionDialogFragment) this.fragment;
        Integer[] itemResIds = (Integer[]) this.labels;

        int actionSmartSelect = DuplicateFilesMainActivity.SelectionDialogFragment.DIALOG_ID;

        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragmentInstance.getActivity();
        // When the fragment is detached there is no selection change and no toast, but
        // dismissSafely is still called, here with null.
        if (activity != null) {
            if (selectedIndex == 0) {
                activity.adapter.selectAllDuplicates();
            } else if (selectedIndex == 1) {
                // Select every file of each group except the last one
                DuplicateFilesAdapter adapter = activity.adapter;
                for (int groupIndex = 0; groupIndex < adapter.groups.size(); groupIndex++) {
                    DuplicateFileGroup group = (DuplicateFileGroup) adapter.getGroup(groupIndex);
                    // The old selection is cleared first so refilling does not add to it.
                    group.selectedFiles.clear();
                    List<FileInfo> files = group.files;
                    // For a group of 3 files this adds indices 1 then 0 and leaves index 2
                    // unselected. A group with a single file gets nothing selected.
                    for (int i = files.size() - 2; i >= 0; i--) {
                        group.selectedFiles.add(files.get(i));
                    }
                }
                // Called once, after every group has been refilled.
                adapter.recalculateSelection();
            } else {
                DuplicateFilesAdapter duplicateFilesAdapter = activity.adapter;
                for (int i = 0; i < duplicateFilesAdapter.groups.size(); i++) {
                    ((DuplicateFileGroup) duplicateFilesAdapter.getGroup(i)).selectedFiles.clear();
                }

                // The clear path sets the counters to zero directly instead of recalculating them.
                duplicateFilesAdapter.selectedCount = 0;
                duplicateFilesAdapter.selectedSize = 0L;
                duplicateFilesAdapter.updateDeleteButton();
            }

            activity.adapter.notifyDataSetChanged();
            // The labels array is indexed by the same position, so it needs one entry for every
            // row, or this throws ArrayIndexOutOfBoundsException.
            String message = fragmentInstance.getString(itemResIds[selectedIndex]);
            // 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(activity, message, 1).show();
        }

        fragmentInstance.dismissSafely(activity);
    }
}
