/*
 * Lists GameApp entries with icon, label and an add button, and turns a long press into a
 * RemoveGameDialog for that app. Icons load through ImageLoader bound to the activity. The list
 * starts empty and is replaced through the public apps field. A plain row click only logs, and a
 * long press opens the dialog only when a listener is set.
 */
package app.listadapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

public final class GameRemoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Logger2 LOG = new Logger2(GameRemoveAdapter.class.getSimpleName());
    public final FragmentActivity activity;
    public List<GameApp> apps;
    public RemoveListener listener;

    public GameRemoveAdapter(@NonNull FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
        apps = new ArrayList<>();
        // With no stable ids and no getItemId override, RecyclerView tracks rows by position only.
        setHasStableIds(false);
    }

    @Override
    public int getItemCount() {
        // apps starts as an empty list, so the null branch applies only if a caller sets it to
        // null.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameViewHolder gameViewHolder = (GameViewHolder) holder;
        LOG.debug(android.support.v4.media.b_2.l("==> onBindViewHolder position: ", position));
        GameApp gameApp = apps.get(position);

        ImageLoader.with(activity).load(gameApp).into(gameViewHolder.iconView);

        TextView view = gameViewHolder.labelView;
        String label = gameApp.getLabel(activity);
        view.setText(label);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_game_assistant_app, parent, false);
        return new GameViewHolder(view);
    }

    public interface RemoveListener {
    }

    public final class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public static final int DEFAULT_POSITION = 0;

        public final ImageView iconView;
        public final TextView labelView;

        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_logo);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            View addButton = (Button) itemView.findViewById(R.id.btn_add);
            itemView.setOnClickListener(this);

            itemView.setOnLongClickListener(this);
            addButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 19));
        }

        @Override
        public final void onClick(View v) {
            // Row taps are only logged; the add button has its own listener.
            LOG.debug("==> onClick");
        }

        @Override
        public final boolean onLongClick(View v) {
            LOG.debug("==> onLongClick");
            int position = getBindingAdapterPosition();
            // A holder already removed from the adapter reports NO_POSITION, and the long press is
            // still consumed.
            if (position == RecyclerView.NO_POSITION) {
                return true;
            }
            if (listener != null) {
                GameApp apps = GameRemoveAdapter.this.apps.get(position);
                // Any listener other than SelmeMexMainActivity.AdapterListener throws
                // ClassCastException here.
                SelmeMexMainActivity.AdapterListener adapterListener = (SelmeMexMainActivity.AdapterListener) listener;
                SelmeMexMainActivity.RemoveGameDialog removeGameDialog = new SelmeMexMainActivity.RemoveGameDialog();
                Bundle bundle = new Bundle();
                // The app and its position go into the dialog's arguments under key_file_info and
                // key_adapter_position. Fragment arguments are kept when the fragment is
                // recreated.
                bundle.putParcelable("key_file_info", apps);
                bundle.putInt("key_adapter_position", position);
                removeGameDialog.setArguments(bundle);
                androidx.fragment.app.FragmentActivity fragmentActivity = activity;
                // The tag RemoveGameDialogFragment names the dialog in the fragment manager.
                removeGameDialog.showSafely(fragmentActivity, "RemoveGameDialogFragment");
                return true;
            }
            // Returning true on every path consumes the long press, so no click follows it.
            return true;
        }
    }
}
