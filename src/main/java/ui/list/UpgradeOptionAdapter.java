/*
 * Binds the product list of UpgradeAdapterBase into price rows. Each row shows a formatted price
 * and a period label. A secondary line shows either the price converted to one highlighted period
 * or a struck-through pre-discount price, and a badge shows the discount. Every inflated row view
 * is appended to the views list. Binding looks that list up by position to highlight the selected
 * product through applyHighlight. The activity, products, loadResult and selection come from the
 * base class.
 */
package ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import billing.ProductInfo;
import billing.ProductLoadResult;
import billing.ProductType;

import upgrade.UpgradeAdapterBase;

import logging.Logger2;

import app.price.PriceFormatter;

public final class UpgradeOptionAdapter extends UpgradeAdapterBase {
    public ArrayList views;

    static {
        String tag = Logger2.appTag;
    }

    /**
     * Swaps the row background and recolors three texts. Highlighted rows use one highlight color
     * for all three; otherwise the period and price use the main color and the description uses
     * the lighter one.
     */
    public void applyHighlight(View view, boolean highlighted) {
        View rlContent = view.findViewById(R.id.rl_content);
        TextView tvPeriod = view.findViewById(R.id.tv_period);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvPriceDesc = view.findViewById(R.id.tv_price_desc);

        if (highlighted) {
            rlContent.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_recommend_list_item));
            int textHighlightColor = ContextCompat.getColor(activity, R.color.highlight_sku_color);

            tvPeriod.setTextColor(textHighlightColor);
            tvPrice.setTextColor(textHighlightColor);
            tvPriceDesc.setTextColor(textHighlightColor);
        } else {

            rlContent.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_list_item_upgrade_license));
            int textMainColor = ContextCompat.getColor(activity, R.color.text_main);
            int textLightColor = ContextCompat.getColor(activity, R.color.text_light);

            tvPeriod.setTextColor(textMainColor);
            tvPrice.setTextColor(textMainColor);
            tvPriceDesc.setTextColor(textLightColor);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductInfo listItem = products.get(position);
        ProductInfo.Price price = listItem.getPrice();
        // No currency when billing gave no price (the default product list): the price stays empty.
        String currencySymbol = price.getCurrencySymbol();
        ProductType productType = listItem.productType;
        NumberFormat formatter = new DecimalFormat("0.00");
        // Without a currency code the price text is empty; otherwise it is the symbol plus two
        // decimals, e.g. 4.5 becomes "4.50" after the symbol.
        String priceString = price.currencyCode == null ? "" : currencySymbol + formatter.format(price.amount);

        UpgradeAdapterBase.UpgradeHolder itemHolder = (UpgradeAdapterBase.UpgradeHolder) holder;
        itemHolder.tvPrice.setText(priceString);


        boolean hasEstimatedPrice = false;

        ProductLoadResult result = loadResult;
        // Conversion to a per-period price happens only when the load result asks for it and the
        // price has a currency.
        if (result != null && result.showPeriodPrice && price.currencyCode != null) {
            ProductType.Period highlightedPeriod = result != null ? result.period : ProductType.Period.weekly;

            ProductType original = productType;
            if (original != null) {

                Activity host = activity;

                // Lifetime products are never converted, nor is a product that is already exactly
                // one highlighted period.
                if (original.period != ProductType.Period.lifetime && (original.period != highlightedPeriod || original.count != 1)) {
                    // Show the price converted to a single highlighted period
                    ProductType productHighlightedPeriod = new ProductType(highlightedPeriod, 1);

                    int originalPeriodCount = original.getDuration();
                    int targetPeriodCount = productHighlightedPeriod.getDuration();
                    // The price is scaled by the ratio of durations: if getDuration gives 4 for
                    // the product and 1 for the target, 9.99 / 4 * 1 = 2.4975, shown as "2.50".
                    double estimatedPrice = price.amount / originalPeriodCount * targetPeriodCount;
                    String periodPriceWithCount = PriceFormatter.getPeriodPriceWithCount(host, productHighlightedPeriod, currencySymbol + formatter.format(estimatedPrice));
                    itemHolder.tvPriceDesc.setText("= " + periodPriceWithCount);

                    // This flag keeps the discount block below from overwriting the converted
                    // price in tvPriceDesc.
                    hasEstimatedPrice = true;
                    itemHolder.tvPriceDesc.setVisibility(View.VISIBLE);
                }
            }
        }

        if (listItem.isDiscounted()) {
            if (!hasEstimatedPrice) {
                // Estimated price is not shown, show origin price
                // A discount ratio of 0.3 means the price is 70% of the origin price
                double discountRatio = listItem.discountRatio;
                // The guard skips ratios at or near 1, where dividing by 1 - ratio would blow up;
                // with a ratio of 0.3 and a price of 6.99, 6.99 / 0.7 = 9.9857 is shown as "9.99".
                if (1 - discountRatio > 0.001 && price.currencyCode != null) {
                    double originPrice = price.amount / (1 - discountRatio);
                    String originPriceString = currencySymbol + formatter.format(originPrice);

                    TextView estimatedPriceTextView = itemHolder.tvPriceDesc;
                    estimatedPriceTextView.setText(originPriceString);
                    // The strike-through flag is OR-ed into the paint flags so that existing flags
                    // are kept.
                    estimatedPriceTextView.getPaint().setFlags(estimatedPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    estimatedPriceTextView.setVisibility(View.VISIBLE);
                }
            }

            // The badge appears only for ratios strictly between 0 and 1; 0.3 renders as "-30%",
            // and Locale.US keeps the digits ASCII.
            if (listItem.discountRatio > 0.0 && listItem.discountRatio < 1.0) {
                TextView tvOff = itemHolder.tvOff;
                String discountString = String.format(Locale.US, "-%.0f%%", listItem.discountRatio * 100);

                tvOff.setText(discountString);
                tvOff.setVisibility(View.VISIBLE);
            }
        }

        TextView tvPeriod = itemHolder.tvPeriod;
        if (productType != null) {
            Activity host = activity;
            // The period label is followed by ": " so it reads as a prefix to the price.
            tvPeriod.setText(PriceFormatter.getPeriodLabel(host, productType) + ": ");
        } else {
            tvPeriod.setVisibility(View.GONE);
        }

        // The selected product is matched by reference, and its row view is taken from the views
        // list at the same index as the position.
        if (listItem == getSelectedProduct()) {
            View rlContent = (View) views.get(position);
            applyHighlight(rlContent, true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_upgrade_option, parent, false);
        // Views are recorded in creation order for later highlighting.
        views.add(view);

        return new UpgradeAdapterBase.UpgradeHolder(view);
    }

    public UpgradeOptionAdapter(Activity activity) {
        super(activity);
    }

}
