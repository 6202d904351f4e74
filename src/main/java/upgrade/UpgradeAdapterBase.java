/*
 * Holds the product list and its load result, both set directly by the screen, and works out which
 * product counts as chosen. A row tap in UpgradeHolder stores the position, rebinds every row so
 * the subclass's binding can mark the new choice, then tells optionListener. getSelectedProduct
 * reads the same selectedPosition, so the product the screen acts on matches the marked row, and
 * falls back to the recommended product before any tap.
 */
package upgrade;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.util.List;

import billing.ProductInfo;
import billing.ProductLoadResult;

/**
 * The upgrade screens' product list: the products and how they were loaded, which one is selected
 * (the recommended one until the user taps another) and the row views a subclass binds.
 */
public abstract class UpgradeAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when the user picks a product row. */
    public interface OptionListener {
        void onOptionSelected(UpgradeAdapterBase adapter, int position, ProductInfo product);
    }

    public final Activity activity;
    public List<ProductInfo> products;
    public ProductLoadResult loadResult;
    public OptionListener optionListener;
    /** Position the user picked; -1 = none yet (the recommended product counts as selected). */
    public int selectedPosition = -1;

    public UpgradeAdapterBase(Activity activity) {
        this.activity = activity;
    }

    /** The picked product, else the recommended one, else the first; null with no products. */
    public ProductInfo getSelectedProduct() {
        if (products == null || products.isEmpty()) {
            return null;
        }
        // There are two fallbacks. An unset or stale pick goes to the recommended index, and that
        // index goes to 0 if it is out of range too. Example: with three products and
        // selectedPosition -1, recommendedIndex 1 gives product 1, while recommendedIndex 5 gives
        // product 0.
        int position = selectedPosition;
        if (position < 0 || position >= products.size()) {
            position = loadResult == null ? 0 : loadResult.recommendedIndex;
        }
        if (position < 0 || position >= products.size()) {
            position = 0;
        }
        return products.get(position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the row, not the product shown in it.
        return position;
    }

    /** One product row; tapping it selects the product and tells the listener. */
    public class UpgradeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tvPeriod;
        public final TextView tvPrice;
        public final TextView tvPriceDesc;
        public final TextView tvOff;

        public UpgradeHolder(@NonNull View itemView) {
            super(itemView);
            tvPeriod = itemView.findViewById(R.id.tv_period);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceDesc = itemView.findViewById(R.id.tv_price_desc);
            tvOff = itemView.findViewById(R.id.tv_off);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // NO_POSITION comes while the row is being removed or is not laid out yet. The size
            // check covers a product list that changed since the row was bound.
            if (position == RecyclerView.NO_POSITION || products == null || position >= products.size()) {
                return;
            }
            // This is stored before the rebind so that every row binds against the new choice.
            selectedPosition = position;
            notifyDataSetChanged();
            if (optionListener != null) {
                optionListener.onOptionSelected(UpgradeAdapterBase.this, position, products.get(position));
            }
        }
    }
}
