/*
 * A selectable RecyclerView adapter for the big-file list. It holds three collections: allFiles,
 * filteredFiles (the rows shown, which are what positions index into) and selectedFiles.
 * applyFilter rebuilds the shown rows from allFiles by the file type that typeOf classifies, and
 * drops any selection that is no longer shown. A check-box click passes its position to the base
 * class's selection handling; isSelectable toggles membership in selectedFiles and notifies the
 * listener. A row tap opens a file info dialog.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.ads.helper.RecyclerViewHelper;
import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import selection.SelectableAdapter;

/**
 * The big-file list: all found files, the ones the type filter lets through, and the selected
 * ones. A row's check box toggles its selection; a tap on the row shows the file's details.
 */
public final class SelectionState extends SelectableAdapter<SelectionState.FileViewHolder> implements ThinkRecyclerView.EmptyChecker {

    /** Told whenever the user checks or unchecks a file. */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public final FragmentActivity activity;
    /**
     * This may be replaced with another list or set to null, and applyFilter treats null as no
     * files.
     */
    public List<FileInfo> allFiles = new ArrayList<>();
    public ArrayList<FileInfo> filteredFiles = new ArrayList<>();
    /**
     * Membership goes by FileInfo's equals and hashCode, and the set is never replaced, only
     * changed in place.
     */
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();
    /** 0 all types, 1 image, 2 video, 3 audio, 4 document, 5 archives, 6 apk, 7 other types. */
    public int filterType = 0;
    public OnSelectionChangedListener selectionListener;

    public SelectionState(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Switches the type filter and shows the files it lets through. */
    public void setFilterType(int type) {
        filterType = type;
        applyFilter(type);
        // The whole list is redrawn, because the filter can add or remove rows at any place.
        notifyDataSetChanged();
    }

    /** Rebuilds filteredFiles from allFiles for the given type; selected files the filter hides are unselected. */
    public void applyFilter(int type) {
        ArrayList<FileInfo> result = new ArrayList<>();
        if (allFiles != null) {
            for (FileInfo fileInfo : allFiles) {
                if (type == 0 || typeOf(fileInfo) == type) {
                    result.add(fileInfo);
                }
            }
        }
        filteredFiles = result;
        // For example, with a.jpg and b.mp4 selected, filter 1 keeps a.jpg and unselects b.mp4;
        // filter 0 keeps both.
        selectedFiles.retainAll(result);
    }

    /** The filter type a file falls in, from its MIME type and, failing that, its extension. */
    public static int typeOf(FileInfo fileInfo) {
        // Null fields become empty strings and case is folded with Locale.ROOT, so the checks
        // below never see null and do not depend on the device language.
        String mime = fileInfo.mimeType == null ? "" : fileInfo.mimeType.toLowerCase(Locale.ROOT);
        String path = fileInfo.path == null ? "" : fileInfo.path.toLowerCase(Locale.ROOT);
        // The apk test comes first, so a file named x.apk counts as 6 whatever its MIME type.
        if (mime.equals("application/vnd.android.package-archive") || path.endsWith(".apk")) {
            return 6;
        }
        // Images, video, audio and documents match by MIME alone, so a file with no MIME type
        // named x.pdf falls through to 7.
        if (mime.startsWith("image/")) {
            return 1;
        }
        if (mime.startsWith("video/")) {
            return 2;
        }
        if (mime.startsWith("audio/")) {
            return 3;
        }
        if (mime.startsWith("text/") || mime.equals("application/pdf") || mime.equals("application/msword")
                || mime.equals("application/rtf") || mime.startsWith("application/vnd.ms-")
                || mime.startsWith("application/vnd.openxmlformats-officedocument")
                || mime.startsWith("application/vnd.oasis.opendocument")) {
            return 4;
        }
        // Archives also match by extension; x.gz with MIME application/octet-stream gives 5.
        if (mime.equals("application/zip") || mime.equals("application/x-rar-compressed") || mime.equals("application/vnd.rar")
                || mime.equals("application/x-7z-compressed") || mime.equals("application/x-tar") || mime.equals("application/gzip")
                || mime.equals("application/x-gzip") || mime.equals("application/x-bzip2")
                || path.endsWith(".zip") || path.endsWith(".rar") || path.endsWith(".7z") || path.endsWith(".tar") || path.endsWith(".gz")) {
            return 5;
        }
        return 7;
    }

    @Override
    public boolean isSelectable(int position) {
        // Despite its name, this toggles the file's selection, and it returns false only for a
        // position outside the shown rows.
        if (position < 0 || position >= filteredFiles.size()) {
            return false;
        }
        FileInfo fileInfo = filteredFiles.get(position);
        // remove reports whether the file was selected, so one lookup decides between unselecting
        // and selecting.
        if (!selectedFiles.remove(fileInfo)) {
            selectedFiles.add(fileInfo);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Counts only the rows the filter shows, so a filter that matches nothing shows the empty
        // state even when files exist.
        return getItemCount() <= 0;
    }

    @Override
    public int getItemCount() {
        return filteredFiles == null ? 0 : filteredFiles.size();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_big_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileInfo fileInfo = filteredFiles.get(position);
        holder.nameTextView.setText(fileInfo.getDisplayName());
        // The text is the formatted size, two spaces, then the formatted modification time.
        holder.sizeTextView.setText(SizeFormatter.formatSize(1, fileInfo.size) + "  "
                + RecyclerViewHelper.formatTime(holder.itemView.getContext(), fileInfo.lastModified));
        holder.iconImageView.setImageResource(R.drawable.ic_vector_file);
        // selectMode comes from the base class, and outside it the boxes are hidden.
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind from the set, so a recycled row never keeps an
        // older row's state.
        holder.checkBox.setChecked(selectedFiles.contains(fileInfo));
        holder.checkBox.setOnClickListener(v -> {
            // The position is read when the click happens, because the bound position can be stale
            // after rows move, and NO_POSITION marks a row that is being removed.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                notifyItemSelectionChanged(pos);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ScanElviFenActivity.FileInfoDialogFragment dialog = new ScanElviFenActivity.FileInfoDialogFragment();
            Bundle args = new Bundle();
            // The file is looked up from filteredFiles at click time and passed as a Parcelable
            // under "key_file_info".
            args.putParcelable("key_file_info", filteredFiles.get(pos));
            dialog.setArguments(args);
            dialog.showSafely(activity, "FileInfoDialogFragment");
        });
    }

    /**
     * Holds the four views of list_item_big_file, found once when the row is created.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImageView;
        public final TextView nameTextView;
        public final TextView sizeTextView;
        public final CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iv_icon);
            nameTextView = itemView.findViewById(R.id.tv_name);
            sizeTextView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
