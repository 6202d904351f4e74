/*
 * A grouped grid adapter for a messaging cleaner's images or videos. The base class flattens the
 * groups into rows, with a header before each group's files, and handles selection through the
 * lists filesOf and selectionOf return. This class supplies those lists, binds headers and
 * thumbnails, and sends image taps to the full-screen viewer. Each selection change sums the sizes
 * of the selected files and reports the total to the listener, which the activity reads when
 * cleaning.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.DataCenter;
import app.core.SizeFormatter;
import entity.JunkFileGroup;
import imageloader.ImageLoader;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;
import recycler.GroupedGridAdapter;

/**
 * Grid of a messaging app's image or video files, grouped by date: a full-width header per group
 * (view type 2, with a select-all box) followed by one thumbnail per file (view type 1). A tap on
 * an image opens the image viewer over its group (request 0), a tap on another file or on a box
 * selects it; the selected total goes to {@link #listener}.
 */
public final class JunkMessageGridAdapter extends GroupedGridAdapter<JunkFileGroup, FileInfo> implements ThinkRecyclerView.EmptyChecker {

    /** Told the total size of the selected files whenever the selection changes. */
    public interface SelectionListener {
        void onSelectedSizeChanged(long selectedSize);
    }

    public final FragmentActivity activity;
    /** Category of the files: 1 video, 2 image. */
    public final int category;
    public SelectionListener listener;
    /**
     * Holds the last total computed, and stays 0 until the first update.
     */
    public long selectedSize = 0;

    public JunkMessageGridAdapter(FragmentActivity activity, List<JunkFileGroup> groups, int category) {
        super(groups);
        this.activity = activity;
        this.category = category;
    }

    /** Recomputes the selected total from the groups and reports it. */
    public void updateSelectedSize() {
        // The total is summed from scratch each time; for example, selections of 1 MB in one group
        // and 3 MB in another give 4 MB, and a file present in two groups is counted twice.
        long size = 0;
        for (JunkFileGroup group : groups) {
            for (FileInfo fileInfo : group.selectedFiles) {
                size += fileInfo.size;
            }
        }
        selectedSize = size;
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    /** A new set with the selected files of every group. */
    public HashSet<FileInfo> getSelectedFiles() {
        // Merging into a set counts a file shared by two groups once, and changes to the returned
        // set do not affect the groups.
        HashSet<FileInfo> selected = new HashSet<>();
        for (JunkFileGroup group : groups) {
            selected.addAll(group.selectedFiles);
        }
        return selected;
    }

    @Override
    public boolean isEmpty() {
        // rows comes from the base class and holds both headers and files, so any group makes the
        // grid non-empty.
        return rows.isEmpty();
    }

    @Override
    public List<FileInfo> filesOf(JunkFileGroup group) {
        return group.files;
    }

    @Override
    public Set<FileInfo> selectionOf(JunkFileGroup group) {
        // This returns the group's own set, so selection made through the base class changes the
        // group directly.
        return group.selectedFiles;
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, JunkFileGroup group) {
        holder.titleView.setText(group.name);
    }

    @Override
    public void bindFile(FileViewHolder holder, FileInfo fileInfo) {
        // The thumbnail is loaded from the file path on disk.
        ImageLoader.with(activity).load(new File(fileInfo.path)).into(holder.imageView);
        holder.sizeView.setText(SizeFormatter.formatSize(1, fileInfo.size));
        holder.playView.setVisibility(category == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileClick(int position) {
        // Video grids, headers and out-of-range positions go to the base class's handling.
        if (category != 2 || position < 0 || position >= rows.size() || isHeader(position)) {
            super.onFileClick(position);
            return;
        }
        // rowGroups is parallel to rows and gives the group that owns the tapped file.
        JunkFileGroup group = rowGroups.get(position);
        // The whole group goes through DataCenter under the viewer's key, and only the start index
        // goes in the intent.
        DataCenter.getInstance().put(group, MelmeRelImageViewActivity.KEY_FILE_GROUP);
        Intent intent = new Intent(activity, MelmeRelImageViewActivity.class);
        // indexOf gives the tapped file's place within its group, or -1 if the group no longer
        // holds it.
        intent.putExtra("init_position", group.files.indexOf(rows.get(position)));
        // Request code 0 sends the viewer's result back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onSelectionChanged() {
        // Every selection change recomputes the total and notifies the listener.
        updateSelectedSize();
    }
}
