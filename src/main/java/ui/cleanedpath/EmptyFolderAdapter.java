/*
 * Lists cleaned folder paths as numbered lines, one row per ListItem, with stable IDs taken from
 * the label's hash, so two items with the same label share an ID.
 */
package ui.cleanedpath;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ListItem;

public final class EmptyFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ListItem> items = new ArrayList<>();
    public final String storage;

    public EmptyFolderAdapter() {
        setHasStableIds(true);
        // Read once, so every row built from a URI is shown under this storage root.
        storage = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        ListItem listItem = items.get(position);
        return listItem.label.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PathViewHolder viewHolder = (PathViewHolder) holder;
        ListItem listItem = items.get(position);
        String text = "";
        // Enabled labels are parsed as URIs, and only the part after the last ':' in the path is
        // kept. For example, the path /tree/primary:Music/Old on the first row gives 1) followed
        // by the storage root, a separator and Music/Old. A path with no ':' is appended whole
        // after the root.
        if (listItem.enabled) {
            Uri uri = Uri.parse(listItem.label);
            String path = uri.getPath();
            String[] ret = path.split(":");
            if (ret.length > 0) {
                text = (position + 1) + ")" + storage + File.separator + ret[ret.length - 1];
            } else {
                // Reached only when the path is made of ':' characters alone, because split drops
                // trailing empty strings and then returns an empty array.
                text = (position + 1) + ")" + uri.getPath();
            }
        } else {
            text = (position + 1) + ")" + listItem.label;
        }
        viewHolder.pathText.setText(text + "\n");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_cleaned_path, parent, false);
        return new PathViewHolder(view);
    }

    public static final class PathViewHolder extends RecyclerView.ViewHolder {

        public final TextView pathText;

        public PathViewHolder(View itemView) {
            super(itemView);
            pathText = itemView.findViewById(R.id.tv_path);
        }
    }
}
