package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import imageloader.ImageLoader;
import ora.lib.mireria.ui.view.MireRiaPartialCheckBox;
import ora.lib.whatsappcleaner.model.RecycledFile;
import recyclemodel.RecycledFileGroup;
import util.RecycleBinPaths;

/**
 * The messaging cleaner's recycle bin: a full-width header per "days left" group (view type 2,
 * with a select-all box) followed by one cell per recycled file (view type 1). Selected files are
 * kept in {@link #selectedItems}; {@link #selectionListener} is told after every change.
 */
public final class GroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told whenever the selection changes. */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public static final int TYPE_FILE = 1;
    public static final int TYPE_HEADER = 2;

    public final Context context;
    public final List<RecycledFileGroup> groups;
    public final HashSet<RecycledFile> selectedItems = new HashSet<>();
    public SelectionListener selectionListener;

    /** Flat rows: a RecycledFileGroup for a header, a RecycledFile for a file. */
    public final ArrayList<Object> rows = new ArrayList<>();
    public final ArrayList<RecycledFileGroup> rowGroups = new ArrayList<>();

    public GroupedAdapter(Context context, List<RecycledFileGroup> groups) {
        this.context = context;
        this.groups = groups != null ? groups : new ArrayList<>();
        for (RecycledFileGroup group : this.groups) {
            rows.add(group);
            rowGroups.add(group);
            for (RecycledFile file : group.files) {
                rows.add(file);
                rowGroups.add(group);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof RecycledFileGroup ? TYPE_HEADER : TYPE_FILE;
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
        RecycledFileGroup group = rowGroups.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleView.setText(context.getString(R.string.left_day, group.daysLeft));
            int selectedCount = 0;
            for (RecycledFile file : group.files) {
                if (selectedItems.contains(file)) {
                    selectedCount++;
                }
            }
            // 1 all selected, 3 some selected, 2 none selected.
            header.checkBox.setCheckState(selectedCount == 0 ? 2 : selectedCount == group.files.size() ? 1 : 3);
            return;
        }
        FileViewHolder fileHolder = (FileViewHolder) holder;
        RecycledFile file = (RecycledFile) rows.get(position);
        File binFile = RecycleBinPaths.getRecycledFile(context, file.uuid);
        // Images (2) and videos (1) show their picture; other files a plain icon.
        if (file.type == 1 || file.type == 2) {
            ImageLoader.with(context).load(binFile).into(fileHolder.imageView);
        } else {
            fileHolder.imageView.setImageResource(R.drawable.ic_vector_file);
        }
        fileHolder.playView.setVisibility(file.type == 1 ? View.VISIBLE : View.GONE);
        fileHolder.sizeView.setText(SizeFormatter.formatSize(1, binFile.length()));
        fileHolder.checkBox.setCheckState(selectedItems.contains(file) ? 1 : 2);
    }

    /** Flips the selection of the file at position. */
    public void toggleFile(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof RecycledFile)) {
            return;
        }
        RecycledFile file = (RecycledFile) rows.get(position);
        if (!selectedItems.remove(file)) {
            selectedItems.add(file);
        }
        notifyItemChanged(position);
        notifyItemChanged(rows.indexOf(rowGroups.get(position)));
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /** Selects every file of the group at position, or clears them when all were selected. */
    public void toggleGroup(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof RecycledFileGroup)) {
            return;
        }
        RecycledFileGroup group = (RecycledFileGroup) rows.get(position);
        if (selectedItems.containsAll(group.files)) {
            selectedItems.removeAll(group.files);
        } else {
            selectedItems.addAll(group.files);
        }
        notifyItemRangeChanged(position, group.files.size() + 1);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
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
