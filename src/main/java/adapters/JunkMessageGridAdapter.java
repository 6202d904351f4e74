package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import entity.JunkFileGroup;
import imageloader.ImageLoader;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.mireria.ui.view.MireRiaPartialCheckBox;

/**
 * Grid of a messaging app's image or video files, grouped by date: a full-width header per group
 * (view type 2, with a select-all box) followed by one thumbnail per file (view type 1). A tap on
 * a thumbnail or its box selects it; the selected total goes to {@link #listener}.
 */
public final class JunkMessageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {

    /** Told the total size of the selected files whenever the selection changes. */
    public interface SelectionListener {
        void onSelectedSizeChanged(long selectedSize);
    }

    public static final int TYPE_FILE = 1;
    public static final int TYPE_HEADER = 2;

    public final FragmentActivity activity;
    public final List<JunkFileGroup> groups;
    /** Category of the files: 1 video, 2 image. */
    public final int category;
    public SelectionListener listener;
    public long selectedSize = 0;

    /** Flat rows: a JunkFileGroup for a header, a FileInfo for a file. */
    public final ArrayList<Object> rows = new ArrayList<>();
    /** For each row, the group it belongs to. */
    public final ArrayList<JunkFileGroup> rowGroups = new ArrayList<>();

    public JunkMessageGridAdapter(FragmentActivity activity, List<JunkFileGroup> groups, int category) {
        this.activity = activity;
        this.groups = groups != null ? groups : new ArrayList<>();
        this.category = category;
    }

    /** Builds the flat row list from the groups; empty groups get no header. */
    public void prepareItems() {
        rows.clear();
        rowGroups.clear();
        for (JunkFileGroup group : groups) {
            if (group.files == null || group.files.isEmpty()) {
                continue;
            }
            rows.add(group);
            rowGroups.add(group);
            for (FileInfo fileInfo : group.files) {
                rows.add(fileInfo);
                rowGroups.add(group);
            }
        }
    }

    /** Recomputes the selected total from the groups and reports it. */
    public void updateSelectedSize() {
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
        HashSet<FileInfo> selected = new HashSet<>();
        for (JunkFileGroup group : groups) {
            selected.addAll(group.selectedFiles);
        }
        return selected;
    }

    @Override
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof JunkFileGroup ? TYPE_HEADER : TYPE_FILE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.grid_header_junk_message, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.grid_item_junk_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JunkFileGroup group = rowGroups.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleView.setText(group.name);
            int selectedCount = 0;
            for (FileInfo fileInfo : group.files) {
                if (group.selectedFiles.contains(fileInfo)) {
                    selectedCount++;
                }
            }
            // 1 all selected, 3 some selected, 2 none selected.
            header.checkBox.setCheckState(selectedCount == 0 ? 2 : selectedCount == group.files.size() ? 1 : 3);
            return;
        }
        FileViewHolder fileHolder = (FileViewHolder) holder;
        FileInfo fileInfo = (FileInfo) rows.get(position);
        ImageLoader.with(activity).load(new File(fileInfo.path)).into(fileHolder.imageView);
        fileHolder.sizeView.setText(SizeFormatter.formatSize(1, fileInfo.size));
        fileHolder.playView.setVisibility(category == 1 ? View.VISIBLE : View.GONE);
        fileHolder.checkBox.setCheckState(group.selectedFiles.contains(fileInfo) ? 1 : 2);
    }

    /** Flips the selection of the file at position and refreshes its row and its group header. */
    public void toggleFile(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof FileInfo)) {
            return;
        }
        FileInfo fileInfo = (FileInfo) rows.get(position);
        JunkFileGroup group = rowGroups.get(position);
        if (!group.selectedFiles.remove(fileInfo)) {
            group.selectedFiles.add(fileInfo);
        }
        notifyItemChanged(position);
        notifyItemChanged(rows.indexOf(group));
        updateSelectedSize();
    }

    /** Selects every file of the group at position, or clears them when all were selected. */
    public void toggleGroup(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof JunkFileGroup)) {
            return;
        }
        JunkFileGroup group = (JunkFileGroup) rows.get(position);
        if (group.selectedFiles.containsAll(group.files)) {
            group.selectedFiles.clear();
        } else {
            group.selectedFiles.addAll(group.files);
        }
        notifyItemRangeChanged(position, group.files.size() + 1);
        updateSelectedSize();
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final MireRiaPartialCheckBox checkBox;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.cb_select);
            checkBox.setOnClickListener(v -> toggleGroup(getBindingAdapterPosition()));
        }
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView playView;
        public final TextView sizeView;
        public final MireRiaPartialCheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            playView = itemView.findViewById(R.id.iv_play);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
            View.OnClickListener toggle = v -> toggleFile(getBindingAdapterPosition());
            itemView.setOnClickListener(toggle);
            checkBox.setOnClickListener(toggle);
        }
    }
}
