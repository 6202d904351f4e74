/*
 * Builds an AlertDialog whose whole content is a RecyclerView made in code, with one padded
 * TextView row per entry of options. The adapter reads options and selectedPosition from the
 * dialog every time it binds, so callers fill options and set selectedPosition before the dialog
 * is shown. Each row's click goes to a ScanActionClickListener, which is given the adapter, the
 * holder and the option.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.ScanActionClickListener;

/**
 * A list of options (string resource, value); tapping one stores its position, hands the option to
 * onItemSelected and closes the dialog.
 */
public class OptionsDialog extends DialogFragment {
    /**
     * Each pair's first is a string resource id shown as the row text; the second is what the
     * caller gets back when that row is picked.
     */
    public final List<Pair<Integer, ?>> options = new ArrayList<>();
    public Consumer<Pair> onItemSelected;
    /**
     * -1 marks no row as selected, since no position equals it.
     */
    public int selectedPosition = -1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new OptionAdapter());
        return new AlertDialog.Builder(requireContext()).setView(list).create();
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public OptionViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public final class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        /**
         * Lets code that holds the adapter reach the dialog's fields.
         */
        public final OptionsDialog outer = OptionsDialog.this;

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Sixteen density-independent pixels turned into pixels and rounded, e.g. 16 × 2.0 =
            // 32 px on a screen of density 2.
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new OptionViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            Pair<Integer, ?> option = options.get(position);
            // first is an Integer, so this unboxes and calls setText(int), which looks up the
            // string resource.
            holder.textView.setText(option.first);
            holder.textView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(new ScanActionClickListener(this, holder, option, 2));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
