/*
 * Flattens groups of files into one RecyclerView list: a header row per non-empty group, followed
 * by that group's files, held in two parallel lists. rows holds the object shown on each row and
 * rowGroups the group it belongs to. Taps on a cell's box or a header's box flip the selection in
 * the set that selectionOf returns. Each change then redraws the affected rows and calls
 * onSelectionChanged. Subclasses must call prepareItems once their own state is ready and again
 * whenever the groups change.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import clean.master.antivirus.battery.ora.R;
import ora.lib.mireria.ui.view.MireRiaPartialCheckBox;

/**
 * A grid of files in groups: a full-width header per group (view type 2, with a select-all box)
 * followed by one cell per file (view type 1). A tap on a cell's box flips that file, a tap on the
 * cell goes to {@link #onFileClick}; the header's box selects or clears the whole group. Subclasses name the group's files, where its
 * selection is kept, the header title and the cell's picture and size.
 *
 * @param <G> the group type
 * @param <F> the file type
 */
public abstract class GroupedGridAdapter<G, F> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FILE = 1;
    public static final int TYPE_HEADER = 2;

    /**
     * A null list becomes an empty one, so the adapter shows no rows instead of failing.
     */
    public final List<G> groups;

    /** Flat rows: a group for a header, a file for a file. */
    public final ArrayList<Object> rows = new ArrayList<>();
    /** For each row, the group it belongs to (for a header, the row itself). */
    public final ArrayList<G> rowGroups = new ArrayList<>();

    public GroupedGridAdapter(List<G> groups) {
        this.groups = groups != null ? groups : new ArrayList<>();
    }

    /** The files of a group. */
    public abstract List<F> filesOf(G group);

    /** The set holding the selected files of a group. */
    public abstract Set<F> selectionOf(G group);

    /** Sets a header's title. */
    public abstract void bindHeader(HeaderViewHolder holder, G group);

    /** Sets a file cell's picture, play mark and size. */
    public abstract void bindFile(FileViewHolder holder, F file);

    /** Called after every change of the selection. */
    public abstract void onSelectionChanged();

    /** Builds the flat row list from the groups; empty groups get no header. */
    public void prepareItems() {
        // Both lists are cleared and filled together, so they always have the same length and
        // matching indexes.
        rows.clear();
        rowGroups.clear();
        for (G group : groups) {
            List<F> files = filesOf(group);
            if (files == null || files.isEmpty()) {
                continue;
            }
            // A header row puts the same group object in both lists. isHeader relies on that
            // identity. For example, groups A (two files) and B (one file) give rows [A, a1, a2,
            // B, b1] and rowGroups [A, A, A, B, B].
            rows.add(group);
            rowGroups.add(group);
            for (F file : files) {
                rows.add(file);
                rowGroups.add(group);
            }
        }
    }

    public boolean isHeader(int position) {
        // Compares by reference (==), so a file row counts as a header only if its object is the
        // group itself.
        return rows.get(position) == rowGroups.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_FILE;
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

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        G group = rowGroups.get(position);
        Set<F> selection = selectionOf(group);
        // A header's box shows the selection share of its group. For example, 2 of 3 files
        // selected gives 3, partial.
        if (holder instanceof GroupedGridAdapter.HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            bindHeader(header, group);
            List<F> files = filesOf(group);
            int selectedCount = 0;
            for (F file : files) {
                if (selection.contains(file)) {
                    selectedCount++;
                }
            }
            // 1 all selected, 3 some selected, 2 none selected.
            header.checkBox.setCheckState(selectedCount == 0 ? 2 : selectedCount == files.size() ? 1 : 3);
            return;
        }
        FileViewHolder fileHolder = (FileViewHolder) holder;
        F file = (F) rows.get(position);
        bindFile(fileHolder, file);
        // A file's box is either 1 (selected) or 2 (not selected).
        fileHolder.checkBox.setCheckState(selection.contains(file) ? 1 : 2);
    }

    /** Flips the selection of the file at position and refreshes its row and its group header. */
    @SuppressWarnings("unchecked")
    public void toggleFile(int position) {
        // Positions outside the list (for example -1 while a row is being removed) and header rows
        // are ignored.
        if (position < 0 || position >= rows.size() || isHeader(position)) {
            return;
        }
        F file = (F) rows.get(position);
        G group = rowGroups.get(position);
        Set<F> selection = selectionOf(group);
        // remove returns false when the file was not selected; in that case it is added. Either
        // way, the selection flips exactly once.
        if (!selection.remove(file)) {
            selection.add(file);
        }
        notifyItemChanged(position);
        // Redraws the group's header too, so its all, some or none state follows. indexOf matches
        // by equals and returns the first match.
        notifyItemChanged(rows.indexOf(group));
        onSelectionChanged();
    }

    /** A tap on a file cell outside its box; flips its selection unless a subclass opens the file. */
    public void onFileClick(int position) {
        toggleFile(position);
    }

    /** Selects every file of the group at position, or clears them when all were selected. */
    public void toggleGroup(int position) {
        if (position < 0 || position >= rows.size() || !isHeader(position)) {
            return;
        }
        G group = rowGroups.get(position);
        List<F> files = filesOf(group);
        Set<F> selection = selectionOf(group);
        // Selects all unless every file is already selected. For example, with 1 of 3 selected,
        // the tap selects all 3, and a second tap clears them.
        if (selection.containsAll(files)) {
            selection.removeAll(files);
        } else {
            selection.addAll(files);
        }
        // The group's files follow its header directly, so this range covers the header and all of
        // its files.
        notifyItemRangeChanged(position, files.size() + 1);
        onSelectionChanged();
    }

    /**
     * Inner classes, not static ones, so their click handlers can call the adapter's toggle
     * methods.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final MireRiaPartialCheckBox checkBox;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The position is looked up at click time, so it stays right after rows move or are
            // inserted.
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
            // A tap on the cell goes through onFileClick, which subclasses can override, while a
            // tap on the box always toggles the selection.
            itemView.setOnClickListener(v -> onFileClick(getBindingAdapterPosition()));
            checkBox.setOnClickListener(v -> toggleFile(getBindingAdapterPosition()));
        }
    }
}
