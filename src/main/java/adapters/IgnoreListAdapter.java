/*
 * A RecyclerView adapter for the apps on the antivirus ignore list. Each row shows an icon loaded
 * by Glide from the CacheKey and a display name. Each row's remove button passes that row's
 * current CacheKey to the Listener. Rows come only from items; the screen sets both lists and the
 * listener after construction.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.key.CacheKey;
import clean.master.antivirus.battery.ora.R;

/**
 * Rows of the antivirus ignore list: app icon, app name and a remove button that hands the app's key
 * to the listener. allItems and items are the screen's list (it sets both).
 */
public class IgnoreListAdapter extends RecyclerView.Adapter<IgnoreListAdapter.ViewHolder> {
    public final Activity activity;
    public List<CacheKey> allItems;
    public List<CacheKey> items;
    public Listener listener;

    public interface Listener {
        void onRemoveIgnoredApp(CacheKey cacheKey);
    }

    public IgnoreListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null items list shows no rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_antivirus_ignore_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CacheKey key = items.get(position);
        // The name falls back from customName to defaultName to packageName.
        String name = key.customName != null ? key.customName
                : key.defaultName != null ? key.defaultName : key.packageName;
        holder.nameView.setText(name);
        // The CacheKey itself is Glide's model, and Glide is tied to the activity, so loads for
        // this screen are tied to its lifecycle.
        Glide.with(activity).load(key).into(holder.iconView);
    }

    /**
     * This is an inner class so that onClick can reach the adapter's listener and items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            // The listener is attached once per holder, and the row it acts on is found again at
            // click time.
            itemView.findViewById(R.id.btn_remove).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // A missing listener or list, NO_POSITION, or a position that went stale after the
            // list shrank makes the click do nothing.
            if (listener == null || items == null || position < 0 || position >= items.size()) return;
            listener.onRemoveIgnoredApp(items.get(position));
        }
    }
}
