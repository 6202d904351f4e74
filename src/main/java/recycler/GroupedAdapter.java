/*
 * Specialises GroupedGridAdapter for RecycledFileGroup: it supplies each group's files, one
 * selection set for all groups, the "days left" header text and each cell's thumbnail, play mark
 * and size. Image and video cells open the preview screen on tap, and other cells fall back to
 * toggling their selection. Every selection change is passed to selectionListener if one is set.
 */
package recycler;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import imageloader.ImageLoader;
import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;
import ora.lib.whatsappcleaner.model.RecycledFile;
import recyclemodel.RecycledFileGroup;
import util.RecycleBinPaths;

/**
 * The messaging cleaner's recycle bin: a full-width header per "days left" group (view type 2,
 * with a select-all box) followed by one cell per recycled file (view type 1); a tap on an image or
 * video opens its preview. Selected files are kept in {@link #selectedItems};
 * {@link #selectionListener} is told after every change.
 */
public final class GroupedAdapter extends GroupedGridAdapter<RecycledFileGroup, RecycledFile> {

    /** Told whenever the selection changes. */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public final Context context;
    /**
     * One set for all groups. The header counts stay per group because they test only that group's
     * files against it.
     */
    public final HashSet<RecycledFile> selectedItems = new HashSet<>();
    public SelectionListener selectionListener;

    public GroupedAdapter(Context context, List<RecycledFileGroup> groups) {
        super(groups);
        this.context = context;
        // The rows are built here rather than in the base constructor, so filesOf can safely use
        // this subclass's state.
        prepareItems();
    }

    @Override
    public List<RecycledFile> filesOf(RecycledFileGroup group) {
        return group.files;
    }

    @Override
    public Set<RecycledFile> selectionOf(RecycledFileGroup group) {
        return selectedItems;
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, RecycledFileGroup group) {
        holder.titleView.setText(context.getString(R.string.left_day, group.daysLeft));
    }

    @Override
    public void bindFile(FileViewHolder holder, RecycledFile file) {
        // The bin copy is located by uuid. Its length is also the size shown; File.length gives 0
        // for a file that no longer exists.
        File binFile = RecycleBinPaths.getRecycledFile(context, file.uuid);
        // Images (2) and videos (1) show their picture; other files a plain icon.
        if (file.type == 1 || file.type == 2) {
            ImageLoader.with(context).load(binFile).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_vector_file);
        }
        // Only videos (type 1) show the play mark.
        holder.playView.setVisibility(file.type == 1 ? View.VISIBLE : View.GONE);
        holder.sizeView.setText(SizeFormatter.formatSize(1, binFile.length()));
    }

    @Override
    public void onFileClick(int position) {
        // getBindingAdapterPosition can be -1 or stale, and header rows hold groups, so those
        // cases yield null and take the selection path.
        RecycledFile file = position >= 0 && position < rows.size() && !isHeader(position) ? (RecycledFile) rows.get(position) : null;
        if (file == null || (file.type != 1 && file.type != 2)) {
            super.onFileClick(position);
            return;
        }
        // The preview gets only the uuid and finds the file from it.
        context.startActivity(new Intent(context, RecycledFilePreviewActivity.class).putExtra("recycled_file_uuid", file.uuid));
    }

    @Override
    public void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }
}
