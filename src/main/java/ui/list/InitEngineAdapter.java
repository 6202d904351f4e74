/*
 * RecyclerView adapter that shows InitEngineItem entries, each with an icon, a title, a status
 * text and a progress image. Items whose enabled flag is set show a loading text and a spinning
 * image. RotateAnimatorListener keeps that image spinning by starting a new one-second, 360-degree
 * turn each time the previous one ends. Other items show a completed image and their own text. The
 * items list is assigned from outside through the public field.
 */
package ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.sdk.mediation.R;

import java.util.List;

import notify.InitEngineItem;

public final class InitEngineAdapter extends RecyclerView.Adapter {

    public final Activity mActivity;
    public List<InitEngineItem> items;

    public InitEngineAdapter(Activity act) {
        mActivity = act;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are set.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        InitEngineItem item = items.get(position);

        // Only the last row hides its inter-item spacer; INVISIBLE still keeps the spacer's layout
        // space.
        if (position == items.size() - 1) {
            itemHolder.spacer.setVisibility(View.INVISIBLE);
        }

        // Gray is reapplied on every bind because holders are reused; a finished last row
        // overrides it with green below.
        itemHolder.info.setTextColor(0xFF808080);

        if (item.enabled) {
            // Item is processing
            itemHolder.info.setText(mActivity.getString(R.string.loading));
            itemHolder.progress.setImageResource(clean.master.antivirus.battery.ora.R.drawable.ic_init_engine_item_processing);

            // The listener is attached before the first turn starts, so the end of each turn
            // triggers the next.
            itemHolder.progress.animate().setListener(new RotateAnimatorListener(itemHolder));
            itemHolder.progress.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
        } else {
            // Item is complete
            itemHolder.progress.animate().setListener(null);
            itemHolder.progress.animate().cancel();

            itemHolder.progress.setImageResource(clean.master.antivirus.battery.ora.R.drawable.ic_init_engine_item_complete);

            if (position == items.size() - 1) {
                // Only the final row, once finished, gets the green text.
                itemHolder.info.setTextColor(0xFF36C27F);
            }
            itemHolder.info.setText(item.text);
        }

        itemHolder.title.setText(item.title);
        itemHolder.icon.setImageResource(item.iconRes);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent because RecyclerView adds it itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(clean.master.antivirus.battery.ora.R.layout.list_item_init_engine_item, parent, false));
    }

    /**
     * Caches the five child views of a row, looked up once when the row is inflated.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView info;
        public final ImageView progress;
        public final LinearLayout spacer;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(clean.master.antivirus.battery.ora.R.id.iv_icon);
            title = itemView.findViewById(clean.master.antivirus.battery.ora.R.id.tv_init_engine_item_title);
            info = itemView.findViewById(clean.master.antivirus.battery.ora.R.id.tv_init_engine_item_info);
            progress = itemView.findViewById(clean.master.antivirus.battery.ora.R.id.iv_init_engine_progress);
            spacer = itemView.findViewById(clean.master.antivirus.battery.ora.R.id.ll_init_engine_inter_item_space);
        }
    }
}
