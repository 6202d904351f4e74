/*
 * Reduces the product-list summary to three display choices. Without a summary it falls back to
 * the first product, no unit prices and a weekly unit.
 */
package billing;

import model.IabItemInfoListSummary;

/**
 * How the upgrade screens show a loaded product list: the recommended product and whether prices
 * are also shown per one unit period (the product-items JSON's show_unit_price / unit_price_period).
 */
public final class ProductLoadResult {
    public final int recommendedIndex;
    public final boolean showPeriodPrice;
    public final ProductType.Period period;

    public ProductLoadResult(IabItemInfoListSummary summary) {
        this.recommendedIndex = summary == null ? 0 : summary.recommendedIndex;
        this.showPeriodPrice = summary != null && summary.showUnitPrice;
        // unit price period: 1 day, 2 week, 3 month, 4 year
        int unit = summary == null ? 2 : summary.unitPricePeriod;
        // Codes other than 1, 3 and 4 become weekly, so 2 and any unknown value give a weekly unit
        // price.
        this.period = unit == 1 ? ProductType.Period.daily : unit == 3 ? ProductType.Period.monthly
                : unit == 4 ? ProductType.Period.yearly : ProductType.Period.weekly;
    }
}
