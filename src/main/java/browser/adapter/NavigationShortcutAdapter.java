/*
 * Shows a grid of navigation shortcuts, each titled with its IconSpec path and showing an image
 * loaded from its iconRes. Tapping one writes its name field into the browser activity's targetUrl
 * and calls loadCurrentUrl. For that, activity has to be a WebBrowserActivity, and listener has to
 * be non-null for taps to do anything.
 */
package browser.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import cachekey.IconSpec;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class NavigationShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * getItemCount treats null as empty, but onClick, getItemId and onBindViewHolder index this
     * list directly.
     */
    public List<IconSpec> shortcuts = null;
    public ShortcutListener listener = null;

    public final class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RoundedImageView icon;
        public final TextView title;

        public ShortcutViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Drops positions from unbound holders or positions past the end of the list.
            if (position < 0 || position >= shortcuts.size()) {
                return;
            }
            if (listener != null) {
                IconSpec iconSpec = shortcuts.get(position);
                WebBrowserActivity browserActivity = (WebBrowserActivity) activity;
                // The name field, not path, is the address that gets loaded.
                browserActivity.targetUrl = iconSpec.name;
                browserActivity.loadCurrentUrl();
            }
        }
    }

    @Override
    public int getItemCount() {
        return (shortcuts == null) ? 0 : shortcuts.size();
    }

    @Override
    public long getItemId(int position) {
        // Every non-null shortcut gets id 0.
        if (shortcuts.get(position) == null) {
            return RecyclerView.NO_ID;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShortcutViewHolder vh = (ShortcutViewHolder) holder;
        IconSpec shortcut = shortcuts.get(position);
        vh.title.setText(shortcut.path);
        // The title colour is set again on each bind, from the activity's resources.
        vh.title.setTextColor(ContextCompat.getColor(activity, R.color.browser_button_disabled_regular));
        ImageLoader.with(activity).load(shortcut.iconRes).into(vh.icon);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.grid_item_navigation_shortcut, parent, false);
        return new ShortcutViewHolder(view);
    }

    public interface ShortcutListener {
    }
}
