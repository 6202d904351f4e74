/*
 * Turns a product's billing period and count into display strings for prices and plan labels,
 * using string and plural resources. All three methods branch on the period enum. The lifetime
 * period yields the lifetime label and ignores the price. A period outside the five handled cases
 * falls back to the given price, or to null for the label.
 */
package app.price;

import android.app.Activity;
import android.content.Context;

import billing.ProductType;

import clean.master.antivirus.battery.ora.R;

public final class PriceFormatter {
    /**
     * Formats a price for a single period and ignores count. A null product returns the price
     * unchanged. For example, monthly with "$4.99" passes "$4.99" as the format argument of
     * price_each_month.
     */
    public static String getEachPeriodPrice(Context context, ProductType productItem, String priceString) {
        if (productItem == null) {
            return priceString;
        }
        switch (productItem.period) {
            case lifetime:
                return context.getString(R.string.lifetime);
            case yearly:
                return context.getString(R.string.price_each_year, new Object[]{priceString});
            case monthly:
                return context.getString(R.string.price_each_month, new Object[]{priceString});
            case weekly:
                return context.getString(R.string.price_each_week, new Object[]{priceString});
            case daily:
                return context.getString(R.string.price_each_day, new Object[]{priceString});
            default:
                return priceString;
        }
    }

    /**
     * Like getEachPeriodPrice, but honors count. A null product returns basePrice unchanged. A
     * count of 1 uses the per-period string. Any other count joins the price, " / " and a plural
     * such as year_number.
     */
    public static String getPeriodPriceWithCount(Context context, ProductType productItem, String basePrice) {
        if (productItem == null) {
            return basePrice;
        }
        int count = productItem.count;
        switch (productItem.period) {
            case lifetime:
                return context.getString(R.string.lifetime);
            case yearly:
                if (count == 1) {
                    return context.getString(R.string.price_per_year, new Object[]{basePrice});
                }
                // count is passed twice: once to pick the plural form and once as its format
                // argument. For example, yearly with count 2 and "$9.99" gives "$9.99 / " followed
                // by the year_number text for quantity 2.
                return new StringBuilder().append(basePrice).append(" / ").append(context.getResources().getQuantityString(R.plurals.year_number, count, new Object[]{Integer.valueOf(count)})).toString();
            case monthly:
                if (count == 1) {
                    return context.getString(R.string.price_per_month, new Object[]{basePrice});
                }
                return new StringBuilder().append(basePrice).append(" / ").append(context.getResources().getQuantityString(R.plurals.month_number, count, new Object[]{Integer.valueOf(count)})).toString();
            case weekly:
                if (count == 1) {
                    return context.getString(R.string.price_per_week, new Object[]{basePrice});
                }
                return new StringBuilder().append(basePrice).append(" / ").append(context.getResources().getQuantityString(R.plurals.week_number, count, new Object[]{Integer.valueOf(count)})).toString();
            case daily:
                if (count == 1) {
                    return context.getString(R.string.price_per_day, new Object[]{basePrice});
                }
                return new StringBuilder().append(basePrice).append(" / ").append(context.getResources().getQuantityString(R.plurals.day_number, count, new Object[]{Integer.valueOf(count)})).toString();
            default:
                return basePrice;
        }
    }

    /**
     * Unlike the other two methods, productItem must not be null, because it is dereferenced at
     * once. Returns null for a period outside the five handled cases.
     */
    public static String getPeriodLabel(Activity activity, ProductType productItem) {
        ProductType.Period period = productItem.period;
        int count = productItem.count;
        // A count of 1 uses plain period words such as "yearly". Any other count uses the
        // every_*_number plurals; for example, weekly with count 3 picks the form for 3 and
        // formats 3 into it.
        if (count == 1) {
            switch (period) {
                case lifetime:
                    return activity.getString(R.string.lifetime);
                case yearly:
                    return activity.getResources().getString(R.string.yearly);
                case monthly:
                    return activity.getResources().getString(R.string.monthly);
                case weekly:
                    return activity.getResources().getString(R.string.weekly);
                case daily:
                    return activity.getResources().getString(R.string.daily);
                default:
                    return null;
            }
        }
        switch (period) {
            case lifetime:
                return activity.getString(R.string.lifetime);
            case yearly:
                return activity.getResources().getQuantityString(R.plurals.every_year_number, count, new Object[]{Integer.valueOf(count)});
            case monthly:
                return activity.getResources().getQuantityString(R.plurals.every_month_number, count, new Object[]{Integer.valueOf(count)});
            case weekly:
                return activity.getResources().getQuantityString(R.plurals.every_week_number, count, new Object[]{Integer.valueOf(count)});
            case daily:
                return activity.getResources().getQuantityString(R.plurals.every_day_number, count, new Object[]{Integer.valueOf(count)});
            default:
                return null;
        }
    }
}
