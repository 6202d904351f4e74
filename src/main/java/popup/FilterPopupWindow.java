package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import clean.master.antivirus.battery.ora.R;

/**
 * Drop-down list of filter choices (key and label). The row at {@link #selectedIndex} is marked;
 * a tap on a row reports its key to {@link #onItemSelectedListener} and closes the window.
 */
public class FilterPopupWindow<T> extends PopupWindow {

    /** Told the key of the row the user picked. */
    public interface OnItemSelectedListener {
        void onItemSelected(Object key);
    }

    public final ArrayList<Pair<T, String>> items = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final View titleView;
    public final TextView titleTextView;
    public int selectedIndex = -1;
    public OnItemSelectedListener onItemSelectedListener;

    public FilterPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        titleView = contentView.findViewById(R.id.v_title);
        titleTextView = contentView.findViewById(R.id.tv_title);
        recyclerView = contentView.findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_name);
        }
    }

    final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.nameTextView.setText(items.get(position).second);
            boolean selected = position == selectedIndex;
            holder.nameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    selected ? R.color.blue : R.color.th_text_gray));
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedIndex = pos;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(items.get(pos).first);
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
