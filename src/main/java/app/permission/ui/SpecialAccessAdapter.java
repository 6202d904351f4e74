/*
 * A RecyclerView adapter that shows special-access entries, each with an icon resource and a
 * title, and sets a click listener on every row. It keeps the list passed to the constructor as it
 * is, without copying it, so changes made to that list appear once the adapter is notified.
 */
package app.permission.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.y_2;
import androidx.recyclerview.widget.RecyclerView;

import app.shell.ActionClickListener;
import clean.master.antivirus.battery.ora.R;
import permission.SpecialAccessItem;

import java.util.ArrayList;
import java.util.List;

public final class SpecialAccessAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<SpecialAccessItem> items;
    public final y_2 listener;

    public static final class SpecialAccessViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public SpecialAccessViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_icon);
            this.title = view.findViewById(com.bytedance.R.id.title);
        }
    }

    public interface SpecialAccessCallback {}

    public SpecialAccessAdapter(Context context, ArrayList list2, y_2 specialAccessCallback) {
        this.context = context;
        this.items = list2;
        this.listener = specialAccessCallback;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SpecialAccessViewHolder holder = (SpecialAccessViewHolder) viewHolder;
        // Positions map straight onto the stored list; there is no filtering or reordering.
        SpecialAccessItem item = items.get(i);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        // The listener is replaced on each bind, so a recycled holder always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(new ActionClickListener(2,this, item));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing the parent with false gives the row the parent's layout params, and RecyclerView
        // attaches the row itself.
        return new SpecialAccessViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_special_access, parent, false));
    }
}
