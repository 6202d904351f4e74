/*
 * Shows duplicate-file groups as a grouped RecyclerView list, with a header row per group and a
 * row per file, and tracks which files are picked for deletion. Each group's selectedFiles set
 * holds the selection. The adapter keeps running totals that checkbox taps change one file at a
 * time and that recalculateSelection rebuilds from the sets. After each change, updateDeleteButton
 * writes the totals to the owning DuplicateFilesMainActivity's delete button, so activity must be
 * that activity before rows are bound or clicked.
 */
package app.duplicate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SizeFormatter;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import duplicatemodel.DuplicateFileGroup;

import filetype.FileTypeHelper;

import ui.grouplist.FileGroupList;

import imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

import app.ads.helper.RecyclerViewHelper;

public final class DuplicateFilesAdapter extends FileGroupList implements ThinkRecyclerView.EmptyChecker {
    /**
     * Used for image loading and date formatting, and cast to DuplicateFilesMainActivity when the
     * detail dialog or the delete button is used.
     */
    public Activity activity;
    /**
     * Only checked for null here: when it is set, row taps open the detail dialog and button
     * updates run. Its onFileSelected is never called in this class.
     */
    public OnSelectionChangedListener selectionListener;
    /**
     * Number of selected files across all groups. It must match the total size of the
     * selectedFiles sets.
     */
    public int selectedCount;
    /**
     * Sum of the byte sizes of the selected files, kept in step with selectedCount.
     */
    public long selectedSize;

    public interface OnSelectionChangedListener {
        void onFileSelected(FileInfo fileInfo);
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for a single file. The checkbox and the whole row both send clicks here, and onClick
     * tells them apart by which view was clicked.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageCheckBox checkBox;
        public final TextView dateText;
        public final TextView nameText;
        public final ImageView playIconView;
        public final TextView sizeText;
        public final ImageView thumbnailView;

        public ItemViewHolder(View view) {
            super(view);
            this.thumbnailView = (ImageView) view.findViewById(R.id.iv_icon);
            this.playIconView = (ImageView) view.findViewById(R.id.iv_play);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.dateText = (TextView) view.findViewById(R.id.tv_date);
            this.sizeText = (TextView) view.findViewById(R.id.tv_size);
            ImageCheckBox imageCheckBox = (ImageCheckBox) view.findViewById(R.id.v_check_box);
            this.checkBox = imageCheckBox;
            imageCheckBox.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A checkbox tap toggles selection, and a tap anywhere else on the row opens the file
            // detail dialog.
            if (view == this.checkBox) {
                DuplicateFilesAdapter duplicateFilesAdapter = DuplicateFilesAdapter.this;
                // The adapter position is mapped to a group and child index. Positions with no
                // file, where the child index falls outside the group's files, are ignored.
                FileGroupList.Position position = duplicateFilesAdapter.resolvePosition(getBindingAdapterPosition());
                DuplicateFileGroup duplicateFileGroup = (DuplicateFileGroup) duplicateFilesAdapter.getGroup(position.groupIndex);
                if (duplicateFileGroup == null) {
                    return;
                }
                int i = position.childIndex;
                if (i < 0 || i >= duplicateFileGroup.files.size()) {
                    return;
                }
                FileInfo fileInfo = duplicateFileGroup.files.get(position.childIndex);
                HashSet<FileInfo> hashSet = duplicateFileGroup.selectedFiles;
                // Tapping an unselected 2 MB file adds 1 to the count and 2 MB to the size, and a
                // second tap removes both again.
                if (hashSet.contains(fileInfo)) {
                    hashSet.remove(fileInfo);
                    duplicateFilesAdapter.selectedCount--;
                    duplicateFilesAdapter.selectedSize -= fileInfo.size;
                } else {
                    hashSet.add(fileInfo);
                    duplicateFilesAdapter.selectedCount++;
                    duplicateFilesAdapter.selectedSize += fileInfo.size;
                }
                // The whole list is redrawn so every checkbox matches the sets, and then the
                // button text is refreshed.
                duplicateFilesAdapter.notifyDataSetChanged();
                duplicateFilesAdapter.updateDeleteButton();
                return;
            }
            DuplicateFilesAdapter duplicateFilesAdapter2 = DuplicateFilesAdapter.this;
            FileGroupList.Position position2 = duplicateFilesAdapter2.resolvePosition(getBindingAdapterPosition());
            DuplicateFileGroup duplicateFileGroup2 = (DuplicateFileGroup) duplicateFilesAdapter2.getGroup(position2.groupIndex);
            if (duplicateFileGroup2 == null) {
                return;
            }
            int i2 = position2.childIndex;
            if (i2 < 0 || i2 >= duplicateFileGroup2.files.size()) {
                return;
            }
            FileInfo fileInfo2 = duplicateFileGroup2.files.get(position2.childIndex);
            OnSelectionChangedListener onSelectionChangedListener = duplicateFilesAdapter2.selectionListener;
            if (onSelectionChangedListener != null) {
                // The dialog is shown on the activity the adapter was given.
                DuplicateFilesMainActivity.FileInfoDialogFragment viewFileDialogFragment = new DuplicateFilesMainActivity.FileInfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_file_info", fileInfo2);
                viewFileDialogFragment.setArguments(bundle);
                viewFileDialogFragment.showSafely((DuplicateFilesMainActivity) duplicateFilesAdapter2.activity, "ViewFileDialogFragment");
            }
        }
    }

    /**
     * The list holds the groups, and each one is cast to DuplicateFileGroup wherever it is read.
     */
    public DuplicateFilesAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    /**
     * Each group has one child row per entry in its files list.
     */
    @Override
    public final int countChildren(Object obj) {
        return ((DuplicateFileGroup) obj).files.size();
    }

    @Override
    public final long getItemId(int i) {
        // Rows of view type 1 share one fixed id. Other rows use the hash of the file path, or of
        // the group key's string when the child index is negative.
        if (getItemViewType(i) == 1) {
            return -2137403731;
        }
        FileGroupList.Position position = resolvePosition(i);
        DuplicateFileGroup duplicateFileGroup = (DuplicateFileGroup) getGroup(position.groupIndex);
        int i2 = position.childIndex;
        return i2 < 0 ? String.valueOf(duplicateFileGroup.key).hashCode() : duplicateFileGroup.files.get(i2).path.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.totalCount == 0;
    }

    /**
     * i is the group index and i2 the file index within it. The checkbox reflects whether that
     * file is in the group's selectedFiles.
     */
    @Override
    public final void onBindChild(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        DuplicateFileGroup duplicateFileGroup = (DuplicateFileGroup) getGroup(i);
        FileInfo fileInfo = duplicateFileGroup.files.get(i2);
        if (duplicateFileGroup.selectedFiles.contains(fileInfo)) {
            itemViewHolder.checkBox.setChecked(true);
        } else {
            itemViewHolder.checkBox.setChecked(false);
        }
        int fileType = FileTypeHelper.getFileType(fileInfo.mimeType);
        Activity activity = this.activity;
        String str = fileInfo.path;
        // File types 9 and 12 get a centre-cropped thumbnail loaded from the path, and only type
        // 12 shows the play badge. Every other type shows a mime-type icon with the badge hidden.
        if (fileType == 9) {
            ImageLoader.with(activity).load(new File(str)).centerCrop().placeholder(R.drawable.ic_vector_doc_image).into(itemViewHolder.thumbnailView);
            itemViewHolder.playIconView.setVisibility(8);
        } else if (fileType == 12) {
            ImageLoader.with(activity).load(new File(str)).centerCrop().placeholder(R.drawable.ic_vector_doc_video).into(itemViewHolder.thumbnailView);
            itemViewHolder.playIconView.setVisibility(0);
        } else {
            itemViewHolder.thumbnailView.setImageDrawable(FileTypeHelper.getFileIcon(activity, fileInfo.mimeType));
            itemViewHolder.playIconView.setVisibility(8);
        }
        itemViewHolder.nameText.setText(fileInfo.getDisplayName());
        // Sizes use SizeFormatter mode 1, the same format the delete button shows.
        itemViewHolder.sizeText.setText(SizeFormatter.formatSize(1, fileInfo.size));
        itemViewHolder.dateText.setText(RecyclerViewHelper.formatDate(activity, fileInfo.lastModified));
    }

    /**
     * Header rows have nothing bound to them.
     */
    @Override
    public final void onBindGroup(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.view_duplicate_files_child, viewGroup, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.view_duplicate_files_header, viewGroup, false));
    }

    /**
     * Rebuilds both totals from scratch, then refreshes the button; call it after changing the
     * sets directly. Sets with sizes {1, 2} and {5} give count 3 and size 8.
     */
    public final void recalculateSelection() {
        this.selectedCount = 0;
        this.selectedSize = 0L;
        for (int i = 0; i < this.groups.size(); i++) {
            HashSet<FileInfo> hashSet = ((DuplicateFileGroup) getGroup(i)).selectedFiles;
            Iterator<FileInfo> it = hashSet.iterator();
            while (it.hasNext()) {
                this.selectedSize += it.next().size;
            }
            this.selectedCount = hashSet.size() + this.selectedCount;
        }
        updateDeleteButton();
    }

    /**
     * Replaces every group's selection with all files except the first. A group of 3 ends with 2
     * selected and a group of 1 with none. Rows are not notified here, so their checkboxes update
     * at the next redraw.
     */
    public final void selectAllDuplicates() {
        for (int i = 0; i < this.groups.size(); i++) {
            DuplicateFileGroup duplicateFileGroup = (DuplicateFileGroup) getGroup(i);
            HashSet<FileInfo> hashSet = duplicateFileGroup.selectedFiles;
            hashSet.clear();
            // Keep the first file of each group unselected
            int size = duplicateFileGroup.files.size();
            for (int i2 = 1; i2 < size; i2++) {
                hashSet.add(duplicateFileGroup.files.get(i2));
            }
        }
        recalculateSelection();
    }

    /**
     * With at least one file selected, the button is enabled and shows the formatted total.
     * Otherwise it is disabled and shows the plain delete text, and nothing happens at all while
     * selectionListener is null.
     */
    public final void updateDeleteButton() {
        if (this.selectionListener != null) {
            int i = this.selectedCount;
            long totalSize = this.selectedSize;
            DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) this.activity;
            if (i > 0) {
                duplicateFilesMainActivity.deleteButton.setEnabled(true);
                duplicateFilesMainActivity.deleteButton.setText(duplicateFilesMainActivity.getString(R.string.text_btn_delete_size, SizeFormatter.formatSize(1, totalSize)));
            } else {
                duplicateFilesMainActivity.deleteButton.setEnabled(false);
                duplicateFilesMainActivity.deleteButton.setText(R.string.delete);
            }
        }
    }
}
