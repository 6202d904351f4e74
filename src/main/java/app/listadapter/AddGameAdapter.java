/*
 * Lists GameApp entries, each row showing the app icon loaded by Glide, its label and an add
 * button. Pressing add reports the app at the row's current position to the AppClickListener.
 * apps, activity and listener are public fields set by the caller, and a null apps list shows no
 * rows.
 */
package app.listadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.util.List;

import selmemex.GameAppListView;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.activity.AddGameActivity;

public final class AddGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GameApp> apps;
    public Activity activity;
    public AppClickListener listener;

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from GameApp.hashCode, so two apps with the same hash share an id.
        return apps.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        GameApp gameApp = apps.get(position);

        // Glide is bound to the activity, so loads follow its lifecycle.
        com.bumptech.glide.Glide.with(activity)
                .load(gameApp)
                .into(appViewHolder.iconView);

        appViewHolder.labelView.setText(gameApp.getLabel(activity));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_game_boost_add_app, parent, false);
        return new AppViewHolder(view);
    }

    public interface AppClickListener {
        void onClickApp(GameApp app);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView labelView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_logo);
            labelView = itemView.findViewById(R.id.tv_label);
            ((Button) itemView.findViewById(R.id.btn_add)).setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at click time, so the reported app matches the list after moves
            // or removals. -1 (NO_POSITION) and positions past a shrunken list are ignored.
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                if (position >= apps.size()) return;
                if (listener == null) return;
                GameApp selected = apps.get(position);
                listener.onClickApp(selected);
            }
        }
    }
}
