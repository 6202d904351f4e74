/*
 * A grid of GameApp entries with a check mark the user toggles and rows that can be dragged to
 * reorder. selectedApps holds the chosen apps, and onBindViewHolder draws the primary or gray
 * check from it. A row click asks SelectableAdapter to change that row's selection, then reports
 * the counts to AppSelectionListener. isSelectable both validates a position and toggles that
 * app's membership. apps, selectedApps, activity and listener are set by the caller, and
 * selectedApps must be non-null before rows are bound.
 */
package app.listadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.util.HashSet;
import java.util.List;

import ora.lib.selmemex.model.GameApp;

import selection.SelectableAdapter;

import ui.telsara.SwipeTouchCallback;

public final class AppLockAdapter extends SelectableAdapter implements SwipeTouchCallback.ItemMoveSwipeListener {

    public static final int DEFAULT_POSITION = 0;

    public HashSet<GameApp> selectedApps;
    public List<GameApp> apps;
    public Activity activity;
    public AppSelectionListener listener;

    /**
     * Swipe is a no-op here.
     */
    @Override
    public final void onItemSwiped(int position) {
    }

    @Override
    public final void onMove(int fromPosition, int toPosition) {
        // A dragged app moves to its new row; the others shift by one.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= apps.size() || toPosition >= apps.size()) {
            return;
        }
        // Removing then adding shifts the rest: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        // notifyItemMoved animates the row without rebinding it.
        apps.add(toPosition, apps.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final boolean isSelectable(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false; // reject
        }

        GameApp gameApp = apps.get(position);
        // Each call that passes the range check flips the app's selected state as a side effect.
        if (selectedApps.contains(gameApp)) {
            selectedApps.remove(gameApp);
        } else {
            selectedApps.add(gameApp);
        }
        return true; // accept
    }

    @Override
    public final int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final long getItemId(int position) {
        return apps.get(position).hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppLockViewHolder appLockViewHolder = (AppLockViewHolder) holder;
        GameApp gameApp = apps.get(position);
        com.bumptech.glide.Glide.with(activity)
                .load(gameApp)
                .into(appLockViewHolder.iconView);

        // Membership uses GameApp equality, so a check mark stays with its app when rows are
        // reordered.
        if (selectedApps.contains(gameApp)) {
            appLockViewHolder.checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            appLockViewHolder.checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }

        appLockViewHolder.nameView.setText(gameApp.getLabel(activity));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppLockViewHolder(view);
    }

    public interface AppSelectionListener {
        void onSelectionChanged(int totalGames, int selectedGames);
    }

    public final class AppLockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView checkView;
        public final TextView nameView;

        public AppLockViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                if (position < getItemCount() && listener != null) {
                    GameApp gameApp = apps.get(position);
                    // The listener then gets the total and selected counts: 12 apps with 3 checked
                    // gives onSelectionChanged(12, 3). With no listener set, the click does
                    // nothing, not even the selection change.
                    notifyItemSelectionChanged(position);
                    listener.onSelectionChanged(getItemCount(), selectedApps.size());
                }
            }
        }
    }
}
